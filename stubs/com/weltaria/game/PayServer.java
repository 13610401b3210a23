// Stand-in for the game's pay server that PayQueryTask asks: answers 1 for an order that a test marked paid, else 0.
package com.weltaria.game;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayServer {
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private static HttpServer server;

    public static synchronized void start(String url) throws IOException {
        if (server == null) {
            URI uri = URI.create(url);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext(uri.getPath(), exchange -> {
                String query = exchange.getRequestURI().getQuery();
                byte[] body = (paidOrders.contains(query.substring(query.indexOf("orderNos=") + 9)) ? "1" : "0").getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
        }
    }

    public static void markPaid(String orderId) {
        paidOrders.add(orderId);
    }
}
