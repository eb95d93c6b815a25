/*
 * Lists the five kinds of break: word, line, newline, character and rule-based.
 */
package unnamed;

public enum BreakType {
    BREAK_WORD,
    BREAK_LINE,
    BREAK_NEWLINE,
    BREAK_CHARACTER,
    RULE_BASED
}
