/*
 * Holds one public, mutable message string and nothing else.
 */
package demo;

public class EvtBusMsg {
	public String msg;
}
