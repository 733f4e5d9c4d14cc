/*
 * Thin facade over MessageServiceClient, built from the given connection properties. sendMessage
 * packs the recipient ids, subject and body into a MessageSenderDto before delegating, and
 * resolveCrowdsRecipients passes crowd names straight through.
 */
package com.zallero.crowdcontrol.webharvest.plugin.message.service;

import com.zallero.crowdcontrol.webharvest.plugin.message.MessageSenderDto;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;

import java.util.Collection;
import java.util.List;

import org.webharvest.exception.PluginException;

public class MessageService {

	private final MessageServiceClient client;

	public MessageService(WebServiceConnectionProperties connectionProperties) {
		client = new MessageServiceClient(connectionProperties);
	}

	public List<String> sendMessage(Collection<String> ids, String subject, String message) throws
			PluginException {
		// Ids, subject and message are forwarded as given, with no checks here.
		MessageSenderDto dto = new MessageSenderDto(ids, subject, message);
		return client.sendMessage(dto);
	}

	public List<String> resolveCrowdsRecipients(Collection<String> crowdNames) {
		return client.resolveCrowdsRecipients(crowdNames);
	}

}
