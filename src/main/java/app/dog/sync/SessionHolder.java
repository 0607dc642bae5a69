/*
 * Process-wide holder of one token string kept in a static field, so every reference to INSTANCE
 * reads and writes the same value.
 */
package app.dog.sync;

public final class SessionHolder {
    private static String token;

    public final static SessionHolder INSTANCE ;

    static
    {
        token = "";
        INSTANCE = new SessionHolder();
    }

    public final String getToken(){
        return token;
    }

    public final void setToken(String value) {
        token = value;
    }}
