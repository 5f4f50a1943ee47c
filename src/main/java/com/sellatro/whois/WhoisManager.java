/*
 * Asks a WHOIS server whether a domain is unregistered; init builds the client once, and each
 * check connects, queries, then disconnects in finally, treating a "No match for" reply as
 * available.
 */
package com.sellatro.whois;

import org.apache.commons.net.whois.WhoisClient;

public class WhoisManager {
	private WhoisClient _whoisClient = null;

	public void init() {
		try {
			_whoisClient = new WhoisClient();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isAvaiableFromOutput(String output) {
		if (output.indexOf("No match for") >= 0)
			return true;
		else
			return false;
	}

	public boolean checkIfAvailable(String domainName) {
		String output = null;

		try {
			System.out.println("Checking " + domainName + " ==============");

			// The whois.host and whois.port system properties override the default server and
			// port.
			_whoisClient.connect(System.getProperty("whois.host", "whois.internic.net"), Integer.getInteger("whois.port", WhoisClient.DEFAULT_PORT));
			output = _whoisClient.query(domainName);

			return isAvaiableFromOutput(output);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				_whoisClient.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Any exception lands here, so errors read as unavailable.
		return false;

	}

	public boolean isComDomainAvailable(String domain) {
		return checkIfAvailable(domain + ".com");
	}

}
