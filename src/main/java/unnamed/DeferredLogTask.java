/*
 * A Runnable that writes one formatted error or warning line into the persisted config's error
 * log. On first use it fills in the owner's level code and build number. It then builds the line
 * from "2", a message id character, the level code, the build number, a colon and the formatted
 * text. If the persisted config is not initialized, nothing is stored and a line goes to the
 * Android error log instead.
 */
package unnamed;

import android.util.Log;

public final class DeferredLogTask implements Runnable {
    public final EventLogger owner;
    public final int index;
    public final String format;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    @Override
    public final void run() {
        PersistedConfig config = this.owner.service.getPersistedConfig();
        if (config.isInitialized()) {
            // A level code of zero means it has not been set yet. ensureSetup runs in both
            // branches, and the environment decides between upper-case C and lower-case c.
            if (EventLogger.getLevelCode(this.owner) == '\0') {
                if (this.owner.service.getEnvironment().useUpperCaseCode()) {
                    this.owner.service.ensureSetup();
                    EventLogger.setLevelCode(this.owner, 'C');
                } else {
                    this.owner.service.ensureSetup();
                    EventLogger.setLevelCode(this.owner, 'c');
                }
            }

            // A negative build number means it has not been set yet, so it is filled in once with
            // a fixed value after prepare runs.
            if (EventLogger.getBuildNumber(this.owner) < 0L) {
                this.owner.service.getEnvironment().prepare();
                EventLogger.setBuildNumber(this.owner, 43042L);
            }

            char messageId = "".charAt(index);
            char levelCode = EventLogger.getLevelCode(this.owner);
            long buildNumber = EventLogger.getBuildNumber(this.owner);

            String formatted = EventLogger.formatMessage(true, this.format, this.arg1, this.arg2, this.arg3);
            int length = String.valueOf(formatted).length();
            // The extra capacity of 24 covers the prefix: three single characters, up to 20
            // characters for a long, and the colon.
            String message = new StringBuilder(length + 24).append("2").append(messageId).append(levelCode)
                    .append(buildNumber).append(":").append(formatted).toString();
            // The whole line, prefix included, is cut to 1024 characters, so the tail of a long
            // formatted message is lost.
            if (message.length() > 1024) {
                message = message.substring(0, 1024);
            }

            LogBuffer errorLog = config.errorLog;
            // A missing error log drops the message without any report.
            if (errorLog != null) {
                errorLog.append(message, 1L);
            }
            return;
        }
        Log.println(Log.ERROR, this.owner.getLogTag(), "Persisted config not initialized. Not logging error/warn");
    }

    public DeferredLogTask(EventLogger owner, int index, String format, Object arg1, Object arg2, Object arg3) {
        this.owner = owner;
        this.index = index;
        this.format = format;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }
}
