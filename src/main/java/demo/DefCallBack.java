/*
 * Gives empty bodies for eight exec overloads of CallBack, so a subclass overrides only the ones
 * it needs and ignores the rest.
 */
package demo;

abstract class DefCallBack implements CallBack {
    @Override
    public void exec() {
    }

    @Override
    public void exec(int res) {
    }

    @Override
    public void exec(String state, String res) {
    }

    @Override
    public void exec(Object state) {
    }

    @Override
    public void exec(int s, int a) {
    }

    @Override
    public void exec(int s, String a) {
    }

    @Override
    public void exec(String a) {
    }

    @Override
    public void exec(String state, int res) {
    }
}
