/*
 * Checks the line parser and DataPackage without any window. Message is built straight from sample
 * lines, and its four fields are joined for one comparison. data fills a DataPackage's message
 * list and runs updateData; channels, posters, search counters and filtered messages are then read
 * back. Flags on the returned Channel and SearchObject objects are changed in place, and
 * getFilteredMessages must see them without another update.
 */
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules the jobs rest on: how Message splits a log line, and how DataPackage lists channels
 * and posters and filters the messages.
 */
public class RulesTest {

    /**
     * Joins with bars so one string compares all four fields; an empty field shows as nothing
     * between two bars.
     */
    static String parts(Message m) {
        return m.getTime() + "|" + m.getChannel() + "|" + m.getPoster() + "|" + m.getMessage();
    }

    @Test
    public void messageParsing() {
        assertEquals("2026-12-01 10:00:00|Local|Alice|hello there",
                parts(new Message("2026-12-01 10:00:00 [Local] Alice: hello there", false)));
        // Without brackets there is no channel and no poster; the rest after the time is the text.
        assertEquals("2026-12-01 10:00:15|||You gain 250 experience.",
                parts(new Message("2026-12-01 10:00:15 You gain 250 experience.", false)));
        assertEquals("2026-12-01 10:00:20|System||Server restarts",
                parts(new Message("2026-12-01 10:00:20 [System] Server restarts", false)));
        // Only the first colon ends the poster; later colons stay in the text.
        assertEquals("2026-12-01 10:00:05|Team|Bob|time: now",
                parts(new Message("2026-12-01 10:00:05 [Team] Bob: time: now", false)));
        // Brackets later in the line are text, not a channel.
        assertEquals("2026-12-01 10:00:25||Bob|see [Local] now",
                parts(new Message("2026-12-01 10:00:25 Bob: see [Local] now", false)));
        assertEquals("2026-12-01 10:00:30|||You see a] and [b",
                parts(new Message("2026-12-01 10:00:30 You see a] and [b", false)));
    }

    /**
     * Passes false as Message's second argument, as every test here does, and runs updateData once
     * so channels and posters exist.
     */
    static DataPackage data(String... lines) {
        DataPackage data = new DataPackage();
        for (String line : lines) data.messages.add(new Message(line, false));
        data.updateData();
        return data;
    }

    static List<String> texts(DataPackage data) {
        List<String> texts = new ArrayList<String>();
        for (Message m : data.getFilteredMessages()) texts.add(m.getMessage());
        return texts;
    }

    @Test
    public void channelsAndPostersAreListedOnceEach() {
        // Local and local count as one channel, giving 2. Posters are kept per channel and matched
        // ignoring case, so the three lines give 2.
        DataPackage data = data("2026-12-01 10:00:00 [Local] Alice: a", "2026-12-01 10:00:01 [local] alice: b",
                "2026-12-01 10:00:02 [Team] Alice: c");
        assertEquals(2, data.getChannels().size());
        assertEquals(2, data.getPosters().size());
        // Repeated updates keep existing flags and add nothing twice.
        data.getChannels().get(1).setActive(false);
        data.updateData();
        assertEquals(2, data.getChannels().size());
        assertFalse(data.getChannels().get(1).isActive());
    }

    @Test
    public void filtersCombineChannelPosterAndText() {
        DataPackage data = data("2026-12-01 10:00:00 [Local] Alice: Hello", "2026-12-01 10:00:01 [Local] Bob: bye",
                "2026-12-01 10:00:02 [Team] Bob: hello again");
        SearchObject hello = new SearchObject("HELLO");
        SearchObject bye = new SearchObject("bye");
        data.addSearcObject(hello);
        data.addSearcObject(bye);
        data.updateData();
        data.updateData();
        // Counts are set afresh on each update, not added up: two updates still give 2, for Hello
        // and hello again.
        assertEquals(2, hello.getCounter());
        // Any active text lets a message through.
        assertEquals(List.of("Hello", "bye", "hello again"), texts(data));
        bye.setActive(false);
        assertEquals(List.of("Hello", "hello again"), texts(data));
        // Poster 0 is the Local poster of the first line, so Hello goes.
        data.getPosters().get(0).setActive(false);
        assertEquals(List.of("hello again"), texts(data));
        // Channel 1 is Team, so hello again goes too.
        data.getChannels().get(1).setActive(false);
        assertEquals(List.of(), texts(data));
        // No active text: the text filter is off.
        hello.setActive(false);
        data.getChannels().get(1).setActive(true);
        // With no active search, every message of an active channel and poster passes: poster 0
        // stays off and Team is back.
        assertEquals(List.of("bye", "hello again"), texts(data));
    }
}
