// Stand-in for OpenInstall's AppData (kept under the shortened name the app uses): the channel (a) and the JSON data (b) of an install or wake-up.
package x2;

public class a_2 {

    public String a;
    public String b;

    public String b() {
        return b;
    }
}
