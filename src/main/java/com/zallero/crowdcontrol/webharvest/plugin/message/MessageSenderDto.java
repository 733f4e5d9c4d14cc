/*
 * Immutable message request: recipient ids, subject and body, fixed at construction. The
 * collection is kept as given, so later changes the caller makes to it show through getIds.
 */
package com.zallero.crowdcontrol.webharvest.plugin.message;

import java.util.Collection;

public class MessageSenderDto {

	private final Collection<String> ids;
	private final String subject;
	private final String message;

	public MessageSenderDto(Collection<String> ids, String subject, String message) {
		this.ids = ids;
		this.subject = subject;
		this.message = message;
	}

	public Collection<String> getIds() {
		return ids;
	}

	public String getSubject() {
		return subject;
	}

	public String getMessage() {
		return message;
	}
}
