package gr.valrorio.offradiogr;

import android.graphics.Bitmap;

/**
 * Interface to manage communications with the radio streaming service
 *
 */
public interface IRadioManager {

    /**
     * Method to establish the connection with the service.
     */
    public void connect();

    /**
     * Method to disconnect with the service.
     */
    public void disconnect();

    /**
     * Sets the notification for the foreground service
     * @param songName
     * @param artistName
     * @param albumArtResId
     * @param radioTitle
     */
    public void updateNotification(String songName, String artistName, int albumArtResId, int radioTitle);

    /**
     * Sets the notification for the foreground service
     * @param songName
     * @param artistName
     * @param albumArtResId
     * @param albumArt
     */
    public void updateNotification(String songName, String artistName, int albumArtResId, Bitmap albumArt);

    /**
     * Initiates the connection to the streaming server
     * @param url
     */
    public void startRadio(String url);

    /**
     * Sever the connection to the streaming server
     */
    public void stopRadio();

    /**
     *
     * @return if is playing
     */
    public boolean isPlaying();

    /**
     * Registers a listener to notify the app for specific changes from the service
     * @param radioListener
     */
    public void registerListener(RadioListener radioListener);

    /**
     * Removes the listener
     * @param radioListener
     */
    public void unregisterListener(RadioListener radioListener);

    /**
     * Logs the current operations of the radio service
     * @param logging
     */
    public void setLogging(boolean logging);

}
