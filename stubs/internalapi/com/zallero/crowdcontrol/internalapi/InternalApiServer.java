/* Stand-in for the platform's internal REST API (<contextPath>/internal-api/v1/...): keeps events, sent messages and
   execution logs, runs data-store SQL on an in-memory H2 database, serves crowds and recorder scripts from a data file. */
package com.zallero.crowdcontrol.internalapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InternalApiServer {

    private static final Logger logger = LoggerFactory.getLogger(InternalApiServer.class);

    public static final String DEFAULT_DATA_FILE = "stubs/internalapi/internal-api-data.json";

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /* H2 column types of the data-store column types that H2 names otherwise (a bare DECIMAL would have scale 0). */
    private static final Map<String, String> SQL_TYPES = Map.of("TEXT", "VARCHAR", "DECIMAL", "DECFLOAT");

    private final List<JsonNode> events = new CopyOnWriteArrayList<>();
    private final List<JsonNode> messages = new CopyOnWriteArrayList<>();
    private final List<JsonNode> executionLogs = new CopyOnWriteArrayList<>();
    private final JsonNode data;
    private final Connection db;
    private final HttpServer server;
    private final String prefix;

    public InternalApiServer(int port, String contextPath, Path dataFile) throws IOException, SQLException {
        data = MAPPER.readTree(dataFile.toFile());
        db = DriverManager.getConnection("jdbc:h2:mem:internalapi-" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1");
        prefix = contextPath + "/internal-api/v1/";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(prefix, this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        InternalApiServer server = new InternalApiServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "",
                Path.of(args.length > 2 ? args[2] : DEFAULT_DATA_FILE));
        logger.info("Internal API stand-in listening on http://127.0.0.1:{}{}", server.getPort(), server.prefix);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public List<JsonNode> getEvents() {
        return events;
    }

    public List<JsonNode> getMessages() {
        return messages;
    }

    public List<JsonNode> getExecutionLogs() {
        return executionLogs;
    }

    public void stop() throws SQLException {
        server.stop(0);
        try (Statement statement = db.createStatement()) {
            statement.execute("SHUTDOWN");
        }
        db.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(prefix.length());
        String method = exchange.getRequestMethod();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if (StringUtils.startsWith(exchange.getRequestHeaders().getFirst("Content-Type"), "application/x-www-form")) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        String[] parts = path.split("/");
        int status = 200;
        Object answer;
        try {
            if ("POST".equals(method) && path.equals("events/create")) {
                answer = keep(events, body, true);
            } else if ("POST".equals(method) && path.equals("workers/internal/messages/send")) {
                answer = keep(messages, body, MAPPER.readTree(body).get("ids"));
            } else if ("GET".equals(method) && path.equals("workers/internal/crowds/workers")) {
                Set<String> workers = new LinkedHashSet<>();
                for (JsonNode crowd : MAPPER.readTree(body)) {
                    data.path("crowds").path(crowd.asText()).forEach(worker -> workers.add(worker.asText()));
                }
                answer = ok(workers);
            } else if ("GET".equals(method) && path.equals("datastores/select")) {
                answer = ok(Collections.singletonMap("rowData", select(params.get("query"),
                        Integer.parseInt(params.get("maxRows")))));
            } else if ("POST".equals(method) && path.equals("datastores/execute")) {
                try (Statement statement = db.createStatement()) {
                    statement.execute(params.get("query"));
                }
                answer = ok(true);
            } else if ("POST".equals(method) && parts.length == 3 && path.endsWith("/createOrUpdate")) {
                createOrUpdate(quote(parts[1]), MAPPER.readTree(body).path("columns"));
                answer = ok(true);
            } else if ("POST".equals(method) && parts.length == 3 && path.endsWith("/insert")) {
                answer = ok(insert(quote(parts[1]), MAPPER.readTree(body)));
            } else if ("GET".equals(method) && path.startsWith("recorderScripts/internal/")) {
                answer = data.path("recorderScripts").get(path.substring("recorderScripts/internal/".length()));
                status = answer == null ? 404 : 200;
            } else if ("POST".equals(method) && path.equals("internal/analytics/bot-execution-log")) {
                answer = keep(executionLogs, body, true);
                status = 201;
            } else if ("GET".equals(method) && path.equals("kept")) {
                answer = Map.of("events", events, "messages", messages, "executionLogs", executionLogs);
            } else {
                answer = "No endpoint " + method + " " + exchange.getRequestURI().getPath();
                status = 404;
            }
        } catch (Exception e) {
            logger.warn("Request {} {} failed: {}", method, path, e.getMessage());
            Map<String, Object> failure = new LinkedHashMap<>();
            failure.put("body", null);
            failure.put("status", "FAILURE");
            failure.put("errorMessages", List.of(String.valueOf(e.getMessage())));
            answer = failure;
        }
        byte[] out = MAPPER.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private Map<String, Object> keep(List<JsonNode> list, byte[] body, Object answer) throws IOException {
        list.add(MAPPER.readTree(body));
        return ok(answer);
    }

    private static Map<String, Object> ok(Object body) {
        return Map.of("body", body, "status", "SUCCESS", "errorMessages", List.of());
    }

    private List<Map<String, List<String>>> select(String query, int maxRows) throws SQLException {
        List<Map<String, List<String>>> rows = new ArrayList<>();
        try (Statement statement = db.createStatement()) {
            statement.setMaxRows(maxRows);
            ResultSet rs = statement.executeQuery(query);
            List<String> columnNames = new ArrayList<>();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                columnNames.add(rs.getMetaData().getColumnLabel(i));
            }
            while (rs.next()) {
                List<String> values = new ArrayList<>();
                for (int i = 1; i <= columnNames.size(); i++) {
                    values.add(rs.getString(i));
                }
                rows.add(Map.of("columnNames", columnNames, "values", values));
            }
        }
        return rows;
    }

    private void createOrUpdate(String table, JsonNode columns) throws SQLException {
        try (Statement statement = db.createStatement()) {
            statement.execute("CREATE TABLE IF NOT EXISTS " + table + " (\"ID\" BIGINT AUTO_INCREMENT PRIMARY KEY)");
            for (Map.Entry<String, JsonNode> column : columns.properties()) {
                String type = column.getValue().asText();
                statement.execute("ALTER TABLE " + table + " ADD COLUMN IF NOT EXISTS " + quote(column.getKey()) + " "
                        + SQL_TYPES.getOrDefault(type, type));
            }
        }
    }

    private Long insert(String table, JsonNode row) throws SQLException {
        List<String> columns = new ArrayList<>();
        row.path("headers").forEach(header -> columns.add(quote(header.asText())));
        String sql = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES ("
                + StringUtils.repeat("?", ", ", columns.size()) + ")";
        try (PreparedStatement statement = db.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < columns.size(); i++) {
                statement.setString(i + 1, row.path("values").path(i).asText(null));
            }
            statement.executeUpdate();
            ResultSet keys = statement.getGeneratedKeys();
            keys.next();
            return keys.getLong(1);
        }
    }

    private static String quote(String name) {
        return '"' + name.toUpperCase().replace("\"", "\"\"") + '"';
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : StringUtils.split(StringUtils.defaultString(form), '&')) {
            String[] nameValue = pair.split("=", 2);
            params.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }
}
