/*
 * Answers the requests registered under "picture". A list request reads the Slike array of a
 * cumulative row. Any other request parses a JSON body and returns either a temporary picture from
 * the session's state map or a stored one from picture.json, which is drawn on the fly with Java2D
 * or written as a hand-built PDF. Temporary pictures are numbered by the map's size plus one,
 * under a class-wide lock. A missing answer, or one without content, becomes a NotFound answer
 * with empty content and an empty file type.
 */
package erpstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Pictures (/api/dll/picture): {"RecNo","IsTmp","UseDefaultUserCompanyYear"} gives
 * {"content":base64,"status","filetype"}. The stored pictures are those of picture.json, drawn
 * when asked (an image, or a one-page PDF) with their title and record number; the temporary ones
 * are made for a session (a printed document). GET picture/list/?index=row gives the record
 * numbers of the pictures of that row of the session's last cumulative result.
 */
class PictureArea {
    private static final String TEMPORARY = "picture.tmp";

    private final JsonObject pictures = ErpStub.data("picture.json").getAsJsonObject("pictures");

    static void register(ErpStub stub) {
        PictureArea area = new PictureArea();
        stub.register("picture", area::handle);
    }

    private ErpStub.Answer handle(ErpStub.Session session, String path, String query, String body) throws Exception {
        if (path.startsWith("picture/list")) {
            JsonArray list = new JsonArray();
            JsonObject document = CumulativeArea.row(session, query.replaceFirst("^index=", ""));
            if (document != null) {
                for (JsonElement recNo : document.getAsJsonArray("Slike")) {
                    list.add(recNo.getAsString());
                }
            }
            return ErpStub.Answer.ok(list.toString());
        }
        JsonObject request = ErpStub.GSON.fromJson(body, JsonObject.class);
        String recNo = ErpStub.string(request, "RecNo");
        JsonObject answer = new JsonObject();
        if (request.get("IsTmp").getAsBoolean()) {
            answer = temporary(session).get(recNo);
        } else if (pictures.has(recNo)) {
            JsonObject picture = pictures.getAsJsonObject(recNo);
            String title = ErpStub.string(picture, "title");
            boolean pdf = ErpStub.string(picture, "filetype").equals("pdf");
            answer = picture(pdf ? pdf(title, "Zapis " + recNo) : image(title, "Zapis " + recNo), pdf ? "pdf" : "jpg");
        }
        if (answer == null || !answer.has("content")) {
            answer = new JsonObject();
            answer.addProperty("content", "");
            answer.addProperty("status", "NotFound");
            answer.addProperty("filetype", "");
        }
        return ErpStub.Answer.ok(answer);
    }

    /** Keeps a picture for the session; returns its record number. */
    static synchronized int storeTemporary(ErpStub.Session session, byte[] content, String filetype) {
        Map<String, JsonObject> temporary = temporary(session);
        int recNo = temporary.size() + 1;
        temporary.put(String.valueOf(recNo), picture(content, filetype));
        return recNo;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, JsonObject> temporary(ErpStub.Session session) {
        return (Map<String, JsonObject>) session.state.computeIfAbsent(TEMPORARY, k -> new HashMap<String, JsonObject>());
    }

    private static JsonObject picture(byte[] content, String filetype) {
        JsonObject picture = new JsonObject();
        picture.addProperty("content", Base64.getEncoder().encodeToString(content));
        picture.addProperty("status", "OK");
        picture.addProperty("filetype", filetype);
        return picture;
    }

    /** A JPEG page with the title in its band and the lines below. */
    static byte[] image(String title, String... lines) throws Exception {
        BufferedImage image = new BufferedImage(480, 80 + 26 * lines.length, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(new Color(0x02, 0x77, 0xBD));
        g.fillRect(0, 0, image.getWidth(), 48);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 20));
        g.drawString(title, 12, 32);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 15));
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], 12, 76 + 26 * i);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** A one-page PDF with the title and the lines (without accents: the base font has none of č). */
    static byte[] pdf(String title, String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 50 780 Td (" + plain(title) + ") Tj /F1 12 Tf");
        for (String line : lines) {
            text.append(" 0 -24 Td (").append(plain(line)).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    private static String plain(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("[^\\x20-\\x7E]", "").replaceAll("([()\\\\])", "\\\\$1");
    }
}
