package buddy.biased.wizardsquared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's start on Robolectric's phone (not part of the test run): it starts MainActivity,
 * plays the moves of the property "moves" and prints the screen after each. Moves, separated by
 * ';': click ID, longclick ID, pick ID N (position N of a grid, list or tree), wait N (seconds),
 * leave N (minutes away).
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    @Test
    public void play() {
        Phone phone = new Phone();
        System.out.println("== start ==\n" + phone.screen());
        String moves = System.getProperty("moves", "");
        for (String move : moves.split(";")) {
            String[] words = move.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                move(phone, words);
            } catch (Phone.Unreachable e) {
                System.out.println("== " + move.trim() + " ==\ncannot: " + e.getMessage() + "\n");
                continue;
            }
            System.out.println("== " + move.trim() + " ==\n" + phone.screen());
        }
        phone.close();
    }

    private static void move(Phone phone, String[] words) {
        if (words[0].equals("click")) {
            phone.click(words[1]);
        } else if (words[0].equals("longclick")) {
            phone.longClick(words[1]);
        } else if (words[0].equals("pick")) {
            phone.pick(words[1], Integer.parseInt(words[2]));
        } else if (words[0].equals("wait")) {
            phone.play(Double.parseDouble(words[1]));
        } else if (words[0].equals("leave")) {
            phone.leave(Integer.parseInt(words[1]));
        } else {
            throw new IllegalArgumentException("unknown move: " + String.join(" ", words));
        }
    }
}
