/*
 * Declares callbacks for a radio stream's loading, connection, start, stop, metadata and error
 * events.
 */
package gr.valrorio.offradiogr;

public interface RadioListener {

    public void onRadioLoading();

    public void onRadioConnected();

    public void onRadioStarted();

    public void onRadioStopped();

    public void onMetaDataReceived(String key,String value);

    public void onError();
}
