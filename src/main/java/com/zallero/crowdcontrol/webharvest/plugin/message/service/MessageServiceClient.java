/*
 * REST client for two internal worker endpoints, built on DorsaDexRestServiceProvider, whose rest
 * template and connection properties it uses. sendMessage POSTs a MessageSenderDto, and
 * resolveCrowdsRecipients sends crowd names with a GET. Both expect a JSON RestResponse that wraps
 * a list of strings, and both unwrap it through extractResponseBody.
 */
package com.zallero.crowdcontrol.webharvest.plugin.message.service;

import com.zallero.crowdcontrol.webharvest.connection.DorsaDexRestServiceProvider;
import com.zallero.crowdcontrol.webharvest.plugin.message.MessageSenderDto;
import com.zallero.crowdcontrol.webharvest.web.WebServiceConnectionProperties;
import com.zallero.crowdcontrol.webharvest.web.dto.RestResponse;
import com.zallero.crowdcontrol.webharvest.web.model.RestRequestExchangeModel;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

public class MessageServiceClient extends DorsaDexRestServiceProvider {
	/**
	 * Paths are passed as serviceUrl to the request builder rather than used as full URLs.
	 */
	private static final String SEND_MESSAGE_URL = "/internal-api/v1/workers/internal/messages/send";
	private static final String GET_WORKERS_URL = "/internal-api/v1/workers/internal/crowds/workers";

	public MessageServiceClient(WebServiceConnectionProperties connectionProperties) {
		// Assigns the inherited connectionProperties field, which the base class owns.
		this.connectionProperties = connectionProperties;
	}

	public List<String> sendMessage(MessageSenderDto message) {
		ResponseEntity<RestResponse<List<String>>> resp = getRestTemplate()
				.exchange(RestRequestExchangeModel.newBuilder()
						.serviceUrl(SEND_MESSAGE_URL)
						.method(HttpMethod.POST)
						.entity(message)
						.contentType(null)
						.acceptType(MediaType.APPLICATION_JSON)
						.responseType(new ParameterizedTypeReference<RestResponse<List<String>>>() {
						})
						.build());
		return extractResponseBody(resp);
	}

	private List<String> extractResponseBody(ResponseEntity<RestResponse<List<String>>> resp) {
		RestResponse<List<String>> body = resp.getBody();
		// When the wrapper reports no errors, its inner list is returned as is.
		if (!body.hasErrors()) {
			return body.getBody();
		}
		// Error reporting is delegated to the inherited throwException; the empty list below is
		// returned only if that call comes back without throwing.
		throwException(body);
		return Collections.emptyList();
	}

	public List<String> resolveCrowdsRecipients(Collection<String> crowdsNames) {
		ResponseEntity<RestResponse<List<String>>> resp = getRestTemplate()
				.exchange(RestRequestExchangeModel.newBuilder()
						.serviceUrl(GET_WORKERS_URL)
						.method(HttpMethod.GET)
						.entity(crowdsNames)
						.contentType(null)
						.acceptType(MediaType.APPLICATION_JSON)
						.responseType(new ParameterizedTypeReference<RestResponse<List<String>>>() {
						})
						.build());
		return extractResponseBody(resp);
	}
}
