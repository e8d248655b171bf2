package com.teldefen.tools.mui;

/**
 * Text completer callback interface for wTextEdit.
 *
 */
public interface TextCompleter {

    /**
     * Completion mode.
     */
    public final class CompletionMode {

        /**
         * Complete the current word.
         */
        public static final int WORD_COMPLETION = 0;

        /**
         * Complete the current line.
         */
        public static final int LINE_COMPLETION = 1;

        /**
         * Complete the text before the cursor.
         */
        public static final int TEXT_BEFORE_CURSOR_COMPLETION = 2;

        /**
         * Check if the mode match with one of the completion mode.
         *
         * @param mode to check.
         * @return true is defined in one of the completion mode, false else.
         */
        public static boolean check(int mode) {
            // Only 0, 1 and 2, the three modes above, return true.
            switch(mode) {
                case WORD_COMPLETION:
                case LINE_COMPLETION:
                case TEXT_BEFORE_CURSOR_COMPLETION:
                    return true;
                // Negative values and anything above 2 end up here, so they are rejected.
                default:
                    return false;
            }
        }
    }

    /**
     * Called to complete the given text.
     *
     * @param value text to complete.
     */
    void complete(final String value);

    /**
     * Define the case sensitivity of the value to match with the list.
     *
     * @return true for case sensitivity and false for case insensitivity.
     */
    boolean isCaseSensitivity();

    /**
     * Define which {@link CompletionMode} the completion uses.
     *
     * @return one of the {@link CompletionMode}
     */
    int getCompletionMode();
}
