package app.common;

public class IntentLauncher {
}
