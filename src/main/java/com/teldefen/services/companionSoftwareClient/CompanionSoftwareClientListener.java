/*
 * Answers HTTP requests for the two rule IDs registered at startup and relays companion requests
 * to the admin protocol. A valid client POST is passed to AdminProtocol.request and its HTTP
 * answer is left open. Matching AdminProtocolAnswerEventData chunks are then written to that
 * answer until the last one closes it. Only one request runs at a time: _processing makes new ones
 * get 503 until the answer completes or the pending call times out. The presence rule answers 200
 * each time.
 */
package com.teldefen.services.companionSoftwareClient;

import com.teldefen.services.adminProtocol.AdminProtocol;
import com.teldefen.services.adminProtocol.AdminProtocolAnswerEventData;
import com.teldefen.services.urlServer.UrlServer;
import com.teldefen.services.urlServer.UrlServerEventData;
import com.teldefen.tools.dbg.Debug;
import com.teldefen.tools.events.EventData;
import com.teldefen.tools.events.EventListener;
import com.teldefen.tools.std.BuffRef;
import com.teldefen.tools.sys.Time;

import java.io.File;

import org.json.JSONObject;

public class CompanionSoftwareClientListener implements EventListener {
	
	
	private static final int BUFFER_SIZE = 65535;
	private static final int ADMIN_PROTOCOL_REQUEST_TIMEOUT = 10 * 1000;
	
	private int _ticketID = -1;
	private int _ticketID2 = -1;
	private final Debug _dbg;
	private final UrlServer _urlServer;
	private final AdminProtocol _adminProtocol;
	/**
	 * Set while an admin protocol request is pending; cleared by the last answer chunk or by the
	 * timeout check.
	 */
	private volatile boolean _processing;
	
	/**
	 * The pending request: the URL server request to answer, the key returned by
	 * AdminProtocol.request, and the call time; -1 when unset.
	 */
	private int _currentReqId = -1;
	private int _currentAdminProtocolKey = -1;
	private int _adminProtocolCallTime = -1;
	
	public CompanionSoftwareClientListener(int ticketID, int ticketID2) {
		_ticketID = ticketID;
		_ticketID2 = ticketID2;
		final Component cpn = Component.getInstance();
		_dbg = cpn.getDebug();
		_urlServer = cpn.getUrlServer();
		_adminProtocol = cpn.getAdminProtocol();
		_processing = false;
	}
	
	public void dispatchEvent(EventData eventData, int remaining, int missed) {
		_dbg.debug("UrlServerListener.dispatchEvent Time.getTime() - _adminProtocolCallTime" + (Time.getTime() - _adminProtocolCallTime ));
		// Checked before any event is handled, so a request whose call is older than
		// ADMIN_PROTOCOL_REQUEST_TIMEOUT stops blocking new client requests.
		if(_processing == true && (_adminProtocolCallTime <0 || Time.getTime() - _adminProtocolCallTime > ADMIN_PROTOCOL_REQUEST_TIMEOUT)) {
			_dbg.debug("UrlServerListener.dispatchEvent previous request has timed out");
			_processing = false;
		}
		if (eventData instanceof UrlServerEventData) {
			
			final UrlServerEventData evt = (UrlServerEventData) eventData;
			final int requestID = evt.requestId;
			
			if (evt.ruleId == _ticketID) {
				_dbg.debug("UrlServerListener.dispatchEvent UrlServerEventData:{requestId::" + requestID + " method::" + evt.method
						+ " hasBody::" + evt.hasBody + "processing:" + _processing);
				if (_processing==false) {
					
					if(validateUrl(evt.url.toString())) {
						
						if (evt.hasBody) {
							// Only a POST with a body can be processed; any other method, a
							// missing body, unparsable JSON or JSON without a request key falls
							// through to 400.
							if (evt.method.toString().equalsIgnoreCase("POST")) {
								final BuffRef buffer = new BuffRef(BUFFER_SIZE);
								_urlServer.getPartialBody(requestID, 0, buffer);
								try {
									JSONObject body = new JSONObject(buffer.toString());
									if(checkRequest(body)) {
										_processing = true;
										_dbg.print("UrlServerListener.dispatchEvent : Processing :" + body.toString());
										processRequest(requestID, body);
										// Returns without finishing the HTTP answer, which is
										// completed from the admin protocol answer events.
										return;
									}
								} catch (Exception e) {
									_dbg.error("UrlServerListener.dispatchEvent : Not a JSON body exception");
								}
							}
						}
						badRequestResponse(requestID);	
						
					} else {
						notFoundResponse(requestID);
					}
					
				} else {
					notAvailable(requestID);
				}
			} else if(_ticketID2 == evt.ruleId) {
					pingOK(requestID);
					
			} else {
				// Any other rule ID gets 404, answered on the rule ID carried by the event.
				pageUnavailable(evt.ruleId, requestID);
			}
			
		} else if (eventData instanceof AdminProtocolAnswerEventData) {
			_dbg.debug("UrlServerListener.dispatchEvent AdminProtocolAnswerEventData");
			// Drops answers that arrive when no call has been made or after the timeout.
			if(_adminProtocolCallTime <0 || Time.getTime() - _adminProtocolCallTime > ADMIN_PROTOCOL_REQUEST_TIMEOUT) {
				_dbg.debug("UrlServerListener.dispatchEvent droped AdminProtocolAnswerEventData reason:timeout");
				return;
				
			} else {
				
				final AdminProtocolAnswerEventData evt = (AdminProtocolAnswerEventData) eventData;
				_dbg.debug("UrlServerListener.dispatchEvent AdminProtocolAnswerEventData " + " key::" + evt.key + "id::"
						+ evt.id + "maxid::" + evt.counter);
				_dbg.debug("UrlServerListener.dispatchEvent " + "_currentReqId:" + _currentReqId + "_adminProtocolCallTime::"
						+ _adminProtocolCallTime + "_currentAdminProtocolKey::" + _currentAdminProtocolKey);

				// Chunks for other keys are ignored. The chunk with id == counter - 1 (id 2 of
				// counter 3) or a negative id closes the answer and frees the listener.
				if (evt.key == _currentAdminProtocolKey) {
					_urlServer.answer(_ticketID, _currentReqId, evt.data);
					if (evt.id == (evt.counter - 1) || evt.id < 0) {
						_urlServer.finishAnswer(_ticketID, _currentReqId);
						_currentReqId = -1;
						_currentAdminProtocolKey = -1;
						_processing = false;
						_dbg.debug("UrlServerListener.dispatchEvent previous request has been processed");
					}
				}
			}
		}
	}
	
	private void pageUnavailable(int tickedID, int reqID) {
		_dbg.warn("UrlServerListener : " + "Page Unavailable.");
		_urlServer.setRequestStatus(tickedID, reqID, "404 PageUnavailable");
		_urlServer.finishAnswer(tickedID, reqID);
	}
	
	/**
	 * Besides answering 200, it creates the presence file under /var/tmp; a failure is only
	 * logged.
	 */
	private void pingOK(int reqID) {
		_dbg.warn("UrlServerListener : " + "ping OK.");
		_urlServer.setRequestStatus(_ticketID2, reqID, "200 ServiceOK");
		_urlServer.finishAnswer(_ticketID2, reqID);
		try {
			new File("/var/tmp/companionSoftwarePresence").createNewFile();
		} catch(Exception e) {
			_dbg.warn("UrlServerListener : cannot create presence file.");
		}
	}
	
	private boolean checkRequest(final JSONObject request) {
		return (request.has("request")) ? true : false;
	}
	
	
	private void notAvailable(int reqID) {
		_dbg.warn("UrlServerListener : " + "Not Available response.");
		_urlServer.setRequestStatus(_ticketID, reqID, "503 ServiceUnavailable");
		_urlServer.finishAnswer(_ticketID, reqID);
	}
	
	
	/**
	 * Stores the request ID and call time before the admin protocol call; the returned key
	 * identifies that call's answer events.
	 */
	private void processRequest(int reqID, final JSONObject body) {
		_currentReqId = reqID;
		_adminProtocolCallTime = Time.getTime();
		_currentAdminProtocolKey = _adminProtocol.request(new BuffRef(body.toString()));
		_processing = true;
		_dbg.debug("processRequest " + "_currentReqId:" + _currentReqId + "_adminProtocolCallTime::"
				+ _adminProtocolCallTime + "_currentAdminProtocolKey::" + _currentAdminProtocolKey);
	}
	
	private void badRequestResponse(int reqID) {
		_dbg.warn("UrlServerListener : " + "Bad request response.");
		_urlServer.setRequestStatus(_ticketID, reqID, "400 Bad Request");
		_urlServer.finishAnswer(_ticketID, reqID);
	}
	
	private void notFoundResponse(int reqID) {
		_dbg.warn("UrlServerListener : " + "Not found response.");
		_urlServer.setRequestStatus(_ticketID, reqID, "404 Not Found");
		_urlServer.finishAnswer(_ticketID, reqID);
	}
	
	/**
	 * Accepts URLs whose last three slash-separated fields are companion, client and request, as
	 * in /companion/client/request; fewer than three fields fail.
	 */
	private boolean validateUrl(final String url) {
		final String[] fields = BuffRef.split(url, "/");
		if (fields.length < 3) {
			return false;
		} else {
			if (fields[fields.length - 1].equals("request") && fields[fields.length - 2].equals("client") && fields[fields.length - 3].equals("companion")) {
				return true;
			} else {
				return false;
			}
		}
	}
}
