package unnamed;

import android.content.Context;
import android.util.Log;

import com.elrivio.scan.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Client of the licence and signature server. The base URL is the string resource
 * license_server_url unless the license_prefs key of the same name overrides it. With no URL set no
 * connection is opened and every call fails closed. Both calls block: run them off the UI thread.
 */
public final class TouchDispatcher {
    public final Context context;

    public TouchDispatcher(int flags, Context context) {
        this(context);
    }

    public TouchDispatcher(Context context) {
        this.context = context;
    }

    /** A license_prefs value overrides the string resource; both empty gives "". */
    public static String setting(Context context, String key, int resId) {
        String value = context.getSharedPreferences("license_prefs", 0).getString(key, "");
        return value.isEmpty() ? context.getString(resId) : value;
    }

    /** POST {base}/license/activate {"license_key": key}: only a 200 with success true activates. */
    public final ActivationResult activate(String key) {
        String base = setting(context, "license_server_url", R.string.license_server_url);
        if (base.isEmpty()) return new ActivationResult(false, "Servidor de licencias no configurado");
        HttpURLConnection connection = null;
        try {
            connection = open(base + "/license/activate");
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(new JSONObject().put("license_key", key).toString().getBytes(StandardCharsets.UTF_8));
            out.close();
            int code = connection.getResponseCode();
            JSONObject answer = new JSONObject(read(code < 400 ? connection.getInputStream() : connection.getErrorStream()));
            boolean success = code == 200 && answer.optBoolean("success", false);
            return new ActivationResult(success, answer.optString("message", success ? "" : "Licencia rechazada"));
        } catch (JSONException e) {
            return new ActivationResult(false, "Respuesta no válida del servidor de licencias");
        } catch (IOException e) {
            return new ActivationResult(false, "No se pudo conectar con el servidor de licencias");
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * GET {base}/signatures?since=v with v the highest stored version; every signature of the answer
     * is stored (replacing one with the same category and pattern). Any failure leaves the rows
     * stored so far and is retried at the next start.
     */
    public final SyncResult syncSignatures() {
        ScanDatabase database = new HistoryStore(context).database;
        int version = database.getSignatureVersion();
        String base = setting(context, "license_server_url", R.string.license_server_url);
        if (base.isEmpty()) return new SyncResult(false, 0, version, "Servidor de firmas no configurado");
        HttpURLConnection connection = null;
        try {
            connection = open(base + "/signatures?since=" + version);
            int code = connection.getResponseCode();
            if (code != 200) return new SyncResult(false, 0, version, "HTTP " + code);
            JSONObject answer = new JSONObject(read(connection.getInputStream()));
            JSONArray signatures = answer.getJSONArray("signatures");
            for (int i = 0; i < signatures.length(); i++) {
                JSONObject s = signatures.getJSONObject(i);
                database.insertSignature(s.getInt("version"), s.getString("category"), s.getString("pattern"),
                        s.isNull("manufacturer") ? null : s.getString("manufacturer"),
                        s.isNull("description") ? null : s.getString("description"));
            }
            return new SyncResult(signatures.length(), Math.max(version, answer.optInt("version", version)));
        } catch (IOException | JSONException e) {
            Log.w("TouchDispatcher", "Sincronización de firmas fallida", e);
            return new SyncResult(false, 0, version, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toString("UTF-8");
    }
}
