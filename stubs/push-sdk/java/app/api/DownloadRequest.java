// Stands in for the maker's push SDK resource download: a Volley request that saves the
// response body as folder/name.
package app.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DownloadRequest extends Request<File> {
    private final File file;
    private final Response.Listener<File> listener;

    public DownloadRequest(String url, String name, String folder, Response.Listener<File> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.file = new File(folder, name);
        this.listener = listener;
    }

    @Override
    protected Response<File> parseNetworkResponse(NetworkResponse response) {
        File folder = file.getParentFile();
        if (folder != null) {
            folder.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(response.data);
        } catch (IOException e) {
            return Response.error(new ParseError(e));
        }
        return Response.success(file, null);
    }

    @Override
    protected void deliverResponse(File response) {
        listener.onResponse(response);
    }
}
