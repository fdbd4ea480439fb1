/*
 * Immutable value holding a status code, a message and a link, all set by the constructor and read
 * through getters; toString prints the three in one bracketed line.
 */
package com.priralor.core.beans;

public class Response {
	private int statusCode;
	private String message;
	private String link;

	public Response(int statusCode, String message, String link) {
		this.statusCode = statusCode;
		this.message = message;
		this.link = link;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public String getLink() {
		return link;
	}

	@Override
	public String toString() {
		return "Response [statusCode=" + statusCode + ", message=" + message + ", link=" + link + "]";
	}

}
