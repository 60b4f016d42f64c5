/**
 * A channel name with an active flag that the channel table toggles.
 */
public class Channel {


    boolean active;
    String channelName;

    public Channel(boolean active, String channelName) {
        this.active = active;
        this.channelName = channelName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getChannelName() {
        return channelName;
    }
}
