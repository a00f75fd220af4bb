/*
 * Every request to the service context is parsed as XML and answered from in-memory accounts by
 * one synchronized method. The checks run in a fixed order: operation, required fields, MAC form,
 * account by ID and password or by caller address, standing, existing devices, device limit, then
 * registration. Every answer, success or failure, goes back as HTTP 200 with a status, message,
 * code and description. Analytics requests are only decoded into a map and recorded.
 */
package com.cv.autosignin.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the two outside services the app talks to, which can't be had here: the
 * provider's registration service (AutoMacService: authenticateUserByIP, authenticateUser,
 * registerDevice, reportClientError) and the analytics service. It runs in-process on a free
 * loopback port; the system properties autosignin.service and autosignin.analytics point the app
 * at it. Accounts come from stubs/accounts.txt; registered devices, failed attempts, client error
 * reports and analytics hits are kept in memory. It prints each request and its answer.
 */
public class ServiceStub {
	static final int DEVICE_LIMIT = 4;

	public static class Account {
		public final String id, password, standing, modemAddress;
		public final List<String[]> devices = new ArrayList<>(); // MAC, name, email
		int wrongPasswords;

		Account(String[] fields) {
			id = fields[0];
			password = fields[1];
			standing = fields[2];
			modemAddress = fields[3];
		}
	}

	final Map<String, Account> accounts = new LinkedHashMap<>();
	public final List<String> clientErrorReports = Collections.synchronizedList(new ArrayList<>());
	public final List<Map<String, String>> analyticsHits = Collections.synchronizedList(new ArrayList<>());
	private final HttpServer server;

	private ServiceStub() throws IOException {
		for (String line : Files.readAllLines(Paths.get("stubs", "accounts.txt"))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				Account account = new Account(line.trim().split("\\s+"));
				accounts.put(account.id, account);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/services/AutoMacService/", this::service);
		server.createContext("/analytics", this::analytics);
	}

	/** Starts a stand-in with fresh state and points the app's two address settings at it. */
	public static ServiceStub start() throws IOException {
		ServiceStub stub = new ServiceStub();
		stub.server.start();
		String base = "http://127.0.0.1:" + stub.server.getAddress().getPort();
		System.setProperty("autosignin.service", base + "/services/AutoMacService");
		System.setProperty("autosignin.analytics", base + "/analytics");
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public Account account(String id) {
		return accounts.get(id);
	}

	public synchronized void addDevice(Account account, String mac, String name, String email) {
		account.devices.add(new String[] { mac.toLowerCase(), name, email });
	}

	private void service(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String operation = path.substring(path.lastIndexOf('/') + 1);
		byte[] body = exchange.getRequestBody().readAllBytes();
		String request = new String(body, StandardCharsets.UTF_8);
		String[] answer;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(body));
			String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
			answer = answer(operation, doc, caller, request);
		} catch (Exception e) {
			answer = failure("INVALID_INPUT", "Sorry, we could not read that request.");
		}
		String response = "<ns:response xmlns:ns=\"urn:autosignin:stub\"><ns:status>" + answer[0]
				+ "</ns:status><ns:uiMessage>" + escape(answer[1]) + "</ns:uiMessage><ns:errorCode>"
				+ answer[2] + "</ns:errorCode><ns:errorDesc>" + escape(answer[3])
				+ "</ns:errorDesc></ns:response>";
		System.out.println("stub " + operation + " <- " + request);
		System.out.println("stub " + operation + " -> " + response);
		send(exchange, response);
	}

	private synchronized String[] answer(String operation, Document doc, String caller, String request) {
		if (operation.equals("reportClientError")) {
			clientErrorReports.add(request);
			return new String[] { "SUCCESS", "", "SUCCESS", "Report recorded" };
		}
		boolean byId = operation.equals("authenticateUser")
				|| (operation.equals("registerDevice") && "false".equals(text(doc, "useIP")));
		List<String> required = new ArrayList<>(List.of("macAddress"));
		if (byId) {
			required.addAll(List.of("optimumId", "password"));
		}
		if (operation.equals("registerDevice")) {
			required.addAll(List.of("deviceName", "email"));
		} else if (!operation.startsWith("authenticateUser")) {
			return failure("INVALID_INPUT", "Sorry, that request is not known.");
		}
		for (String field : required) {
			if (text(doc, field).isBlank()) {
				return failure("MISSING_REQUIRED_PARAM", "Please fill in every field and try again.");
			}
		}
		String mac = text(doc, "macAddress").toLowerCase();
		if (!mac.matches("[0-9a-f]{12}")) {
			return failure("INVALID_INPUT", "This device's Wi-Fi address could not be read.");
		}
		Account account = null;
		if (byId) {
			account = accounts.get(text(doc, "optimumId"));
			if (account == null) {
				return failure("OPTIMUM_ID_NOT_FOUND", "We could not find that account ID. Please check it and try again.");
			}
			if (!account.password.equals(text(doc, "password"))) {
				if (++account.wrongPasswords >= 3) {
					return failure("TOO_MANY_ATTEMPTS", "Too many wrong passwords. Your account is locked for now; please try again later.");
				}
				return failure("INVALID_CREDENTIALS", "The account ID or password is incorrect. Please try again.");
			}
			account.wrongPasswords = 0;
		} else {
			for (Account a : accounts.values()) {
				if (a.modemAddress.equals(caller)) {
					account = a;
				}
			}
			if (account == null) {
				return failure("MODEM_MAC_NOT_FOUND", "We could not find your cable modem. Please connect to your home network, or use your account ID.");
			}
		}
		if (account.standing.equals("SYSTEM_ERROR")) {
			return failure("SYSTEM_ERROR", "Sorry, our system could not complete your request. Please try again later.");
		} else if (!account.standing.equals("GOOD")) {
			return failure(account.standing, "This account can't register devices for Wi-Fi (" + account.standing
					+ "). To see why, visit http://wifi.provider.example/account and sign in.");
		}
		boolean nameTaken = false;
		for (String[] device : account.devices) {
			if (device[0].equals(mac)) {
				return failure("ALREADY_REGISTERED", "This device is already registered.");
			}
			nameTaken |= device[1].equalsIgnoreCase(text(doc, "deviceName"));
		}
		if (account.devices.size() >= DEVICE_LIMIT) {
			return failure("EXCEED_REG_LIMIT", "Four devices are already registered to this account.");
		}
		if (operation.equals("registerDevice")) {
			if (nameTaken) {
				return failure("REGISTRATION_FAILED", "A device with that name is already registered to this account.");
			}
			addDevice(account, mac, text(doc, "deviceName"), text(doc, "email"));
		}
		return new String[] { "SUCCESS", "", "SUCCESS", operation + " succeeded" };
	}

	private void analytics(HttpExchange exchange) throws IOException {
		Map<String, String> hit = new LinkedHashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			hit.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		analyticsHits.add(hit);
		System.out.println("stub analytics <- " + hit);
		send(exchange, "");
	}

	private static String[] failure(String code, String message) {
		return new String[] { "FAILURE", message, code, code.toLowerCase().replace('_', ' ') };
	}

	private static String text(Document doc, String tag) {
		NodeList nodes = doc.getElementsByTagName(tag);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
