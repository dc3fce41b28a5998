// Stand-in for OpenInstall's Error (kept under the shortened name the app uses): why install data could not be read; this stand-in never has one to report.
package x2;

public class b_2 {
}
