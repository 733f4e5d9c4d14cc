package com.zallero.crowdcontrol.webharvest.logger;

import ch.qos.logback.classic.Level;

import com.zallero.crowdcontrol.webharvest.EventDto;
import com.zallero.crowdcontrol.webharvest.WebHarvestTaskItem;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.event.EventServiceClient;

/**
 * Service used to sent events to server.
 * 
 *
 */
public class EventService {

	private final EventServiceClient client;

	/**
	 * Create instance with passed connection properties.
	 * 
	 * @param connectionProperties
	 *            connection properties.
	 */
	public EventService(WebServiceConnectionProperties connectionProperties) {
		this.client = new EventServiceClient(connectionProperties);
	}

	/**
	 * Creates event with provided parameters.
	 * 
	 * @param webHarvestItem
	 *            web harvest task item
	 * @param message
	 *            short description
	 * @param description
	 *            full description
	 * @param level
	 *            log level
	 * @return true, if event has been created successfully
	 */
	public boolean createEvent(WebHarvestTaskItem webHarvestItem, String message, String description, Level level) {
		// The item's run and submission are dereferenced unchecked, so both must be non-null. The
		// level is sent as its name, for example "ERROR".
		EventDto event = EventBuilder.createEvent(webHarvestItem.getRun().getRunId(),
				webHarvestItem.getSubmission().getAwsHitId(), message, description, level.toString());
		// The client's success flag is passed back as is, with no retry here.
		return this.client.createEvent(event);
	}

}
