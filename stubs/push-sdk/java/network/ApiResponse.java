// Stands in for the maker's push SDK request result: success, a status or SDK error code, and
// the response body text.
package network;

public final class ApiResponse {
    public final int code;
    public final boolean success;
    public Object body;

    public ApiResponse(int code, boolean success) {
        this.code = code;
        this.success = success;
    }

    public ApiResponse(int code, boolean success, String body) {
        this(code, success);
        this.body = body;
    }
}
