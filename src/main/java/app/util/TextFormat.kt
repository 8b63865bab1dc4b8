/*
 * indentJson walks the string once, keeping a quote flag and the nesting depth. Quoted characters
 * are copied as they are, appendSeparator handles commas and spaces, and appendBracket handles
 * every other character, opening or closing indented blocks. slugify turns free text into
 * lowercase words joined by single dashes.
 */
package app.util

import java.util.Locale

/**
 * Example: {"a":1} with indentSize 2 becomes "{", then "  \"a\":1", then "}" on three lines.
 */
fun String.indentJson(indentSize: Int): String = try {
    val indentString = " ".repeat(indentSize)
    val newJson = StringBuilder()
    var indentLevel = 0
    var inQuote = false
    forEachIndexed { index, char ->
        // A quote after an odd run of backslashes is escaped and stays inside the string.
        if (char == '"' && (index - 1 downTo 0).takeWhile { this[it] == '\\' }.size % 2 == 0) inQuote = !inQuote
        // Characters inside quotes are copied as is, so commas and brackets in string values are
        // not formatted.
        if (inQuote) {
            newJson.append(char)
        } else if (!appendSeparator(newJson, indentString, char, indentLevel)) {
            // Only characters that appendSeparator did not handle get here. appendBracket appends
            // them itself and returns the depth to carry forward.
            indentLevel = appendBracket(this, indentString, newJson, char, index, indentLevel)
        }
    }
    newJson.toString()
} catch (e: Exception) {
    // Any exception returns the input unchanged. For example, a "}" at index 0 reads index -1, and
    // "a}" drives the depth to -1, which repeat rejects.
    this
}

// Opens or closes an indented block for a non-empty bracket pair; returns the new indent level.
fun appendBracket(
    text: String,
    indentString: String,
    builder: StringBuilder,
    char: Char,
    index: Int,
    indentLevel: Int
): Int = when {
    // Empty pairs such as {} stay on one line: the opener gets no newline and the closer no
    // dedent.
    char == '(' && text[index + 1] != ')' ||
        char == '{' && text[index + 1] != '}' ||
        char == '[' && text[index + 1] != ']' -> {
        builder.appendLine(char)
        val newLevel = indentLevel + 1
        builder.append(indentString.repeat(newLevel))
        newLevel
    }
    char == ']' && text[index - 1] != '[' ||
        char == '}' && text[index - 1] != '{' ||
        char == ')' && text[index - 1] != '(' -> {
        // Example: "[1]" gives "[", a newline, the indent and "1", then a newline and "]" at depth
        // 0.
        builder.appendLine()
        val newLevel = indentLevel - 1
        builder.append(indentString.repeat(newLevel))
        builder.append(char)
        newLevel
    }
    else -> {
        builder.append(char)
        indentLevel
    }
}

// Breaks the line after a comma; spaces inside an indented block are dropped. Returns true if the char was handled.
fun appendSeparator(builder: StringBuilder, indentString: String, char: Char, indentLevel: Int): Boolean {
    if (char == ',') {
        builder.appendLine(char)
        // The next line starts at the current depth, so the items of one block line up.
        builder.append(indentString.repeat(indentLevel))
        return true
    }
    // True means the character is consumed: spaces inside a block are dropped, top-level spaces
    // are kept.
    return char == ' ' && indentLevel > 0
}

/**
 * Example: "Hello, World!\n2" becomes "hello-world-2"; an empty string gives "".
 */
fun String.slugify(): String {
    // Letters outside a-z act as separators: "Café au lait" loses é to a space and yields
    // "caf-au-lait".
    return this
        .lowercase(Locale.getDefault())
        .replace("\n", " ")
        .replace("[^a-z\\d\\s]".toRegex(), " ")
        .split(" ")
        .filter { it.isNotEmpty() }
        .joinToString("-")
        .replace("-+".toRegex(), "-")
        .trim('-')
}
