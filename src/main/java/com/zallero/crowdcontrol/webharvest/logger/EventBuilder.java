package com.zallero.crowdcontrol.webharvest.logger;

import com.zallero.crowdcontrol.webharvest.EventDto;
import com.zallero.crowdcontrol.webharvest.EventTrackingDto;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

/**
 * Builder of {@link EventDto} instances used to send data to server.
 * 
 *
 */
public class EventBuilder {
	private static final String ERROR_EVENT_NAME = "Machine run log message";

	private static final int DESCRIPTION_MAX_LENGTH = 1000;

	/**
	 * Creates event with passed parameters.
	 * 
	 * @param runId
	 *            run id
	 * @param hitId
	 *            hit id
	 * @param message
	 *            short description
	 * @param description
	 *            full description
	 * @param levelType
	 *            level type
	 * @return {@link EventDto} instance
	 */
	public static EventDto createEvent(final Long runId, final Long hitId, final String message,
			final String description, final String levelType) {
		EventTrackingDto eventTracking = new EventTrackingDto();
		// Every event gets the same name, whatever its level.
		eventTracking.setName(ERROR_EVENT_NAME);
		eventTracking.setDescription(getShortDescription(message));
		// The full description is stored uncut.
		eventTracking.setFullDescription(description);
		eventTracking.setLevelType(levelType);
		eventTracking.setCreatedTime(new Date());
		eventTracking.setEmailEvent(false);
		eventTracking.setHitId(hitId);
		return new EventDto(eventTracking, runId);
	}

	private static String getShortDescription(String message) {
		// The message is capped at 1000 characters, including the "..." marker. For example, a
		// 1500-character message becomes 997 characters plus "...", and null stays null.
		return StringUtils.abbreviate(message, DESCRIPTION_MAX_LENGTH);
	}
}
