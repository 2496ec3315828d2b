package demo;

/**
 * Result callback handed to the ads, billing and bridge code; DefCallBack gives empty bodies.
 */
public interface CallBack {
    void exec();

    void exec(int res);

    void exec(String state, String res);

    void exec(Object state);

    void exec(int s, int a);

    void exec(int s, String a);

    void exec(String a);

    void exec(String state, int res);
}
