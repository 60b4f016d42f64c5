/**
 * A search text with an active flag that the counter table toggles and a count of the messages
 * holding it; a new one starts active with its counter at 0.
 */
public class SearchObject {


    boolean active;
    String searchtext;
    int counter;

    public SearchObject(String searchtext) {
        this.active = true;
        this.searchtext = searchtext;
        this.counter = 0;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getSearchtext() {
        return searchtext;
    }

    public void setSearchtext(String searchtext) {
        this.searchtext = searchtext;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
