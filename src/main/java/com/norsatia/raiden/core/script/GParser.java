/*
 * Evaluates script text as boolean, int, float and string expressions, reading and writing script
 * variables through GVariable. Public getters strip spaces, then isExpression chooses between a
 * direct literal or variable lookup and a recursive evaluator. That evaluator splits the text at
 * one top-level operator and evaluates both halves. Booleans use '@' for or, '&' for and, '!' for
 * not, and '>', '<', '=', '~' to compare int expressions; arithmetic uses '+', '-', '*', '/', '%',
 * with a leading '^' as minus. The bracket-stripping helpers report negation through static
 * fields, which each evaluator copies into a local before recursing.
 */
package com.norsatia.raiden.core.script;

import com.norsatia.raiden.core.util.GTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GParser {

    /**
     * Any one of these characters sends text to parseBoolExpression; '~' is not in the set, so
     * "a~b" on its own is looked up as a variable name.
     */
    private static final Pattern p_bool = Pattern.compile("[@&><=!()]");
    /**
     * The negated class matches any character other than brackets, '*', '%' and the range '+' to
     * '/', which also takes in ',', '-' and '.'. So any text holding a digit, a letter or '^'
     * counts as an expression.
     */
    private static final Pattern p_int = Pattern.compile("[^()+-/*///%]");
	/**
	 * Set by getSubString when an odd run of leading '!' wraps the whole text; every call
	 * overwrites it.
	 */
	private static boolean isNot = false;
    /**
     * Set by getSubString_Var when leading '^' marks a negated operand.
     */
    private static boolean minus = false;

    private static String[] getExpArray(String expression) {
        // Only the first two parts are used, so for ints and strings "a=b=c" assigns "b" to "a";
        // with no '=' the result is null and the setters do nothing.
        String[] expArray = GTools.splitString(expression, "=");
        return expArray.length < 2 ? null : expArray;
    }

    /**
     * Returns false for a plain literal of the type, so callers take the direct path. For int and
     * float, text that fails to parse counts as an expression when p_int finds a match; for
     * booleans, p_bool alone decides.
     */
    private static boolean isExpression(String expression, Class type) {
        Matcher m;
        if (type == int.class) {
        	try {
                Integer.parseInt(expression);
                return false;
            } catch (Exception e) {
                m = p_int.matcher(expression);
                return m.find();
            }
        } else if (type == boolean.class) {
            m = p_bool.matcher(expression);
            return m.find();
        } else {
            try {
                Float.parseFloat(expression);
                return false;
            } catch (Exception e) {
                m = p_int.matcher(expression);
                return m.find();
            }
        }
    }

    /** -------------------boolean -------------------**/
    public static boolean getBool(String expression) {
        //真值的语句是特殊字符串，不能试图做去空格操作
        if (expression.toLowerCase().equals("true"))
            return true;
        if (expression.toLowerCase().equals("false"))
            return false;
        // Spaces are removed only after the literal checks, so "a > 1" becomes "a>1" before the
        // operator scan.
        expression = trimString(expression);
        return isExpression(expression, boolean.class) ? parseBoolExpression(expression) : parseBool(expression);
    }

    public static void setBool(String key, boolean value) {
        key = key.trim();
        GVariable.setVariable(key, value);
    }

    public static void setBool(String expression) {
        String[] expArray = getExpArray(expression);
        // The value is everything after the first '=' because '=' is also the equality operator:
        // "ok=hp=0" stores into ok the result of comparing hp with 0.
        String value = expArray == null ? null : expression.substring(expression.indexOf('=') + 1);
        // 值中含逗号时不赋值
        if(value!=null && value.indexOf(",") == -1) {
            setBool(expArray[0], getBool(value));
        }
    }

    private static boolean parseBool(String key) {
        // An unregistered name comes back from GVariable as its own string, so the cast throws
        // ClassCastException, as it does for a registered field that is not a Boolean.
        return (Boolean) GVariable.getVariable(key);
    }

    /** -------------------string -------------------**/
    public static String getString(String key) {
        // For an unregistered key GVariable returns the key itself, so getString("title") yields
        // "title".
        return (String) GVariable.getVariable(key);
    }

    public static void setString(String key, String value) {
        key = key.trim();
        // The value goes through parseString first, so placeholders such as "<int score>" are
        // replaced by current values before storing.
        GVariable.setVariable(key, parseString(value));
    }

    public static void setString(String expression) {
        String[] expArray = getExpArray(expression);
        if (expArray != null)
            setString(expArray[0], expArray[1]);
    }

    /** -------------------int -------------------**/
    public static int getInt(String expression) {
        expression = trimString(expression);
        // A bare variable name such as "hp" is not an int literal, so it takes the
        // parseMathExpression path, which ends in parseInt for a single operand.
        return isExpression(expression, int.class) ? parseMathExpression(expression) : parseInt(expression);
    }

    public static float getFloat(String expression) {
        expression = trimString(expression);
        // Same split as getInt with float parsing: "1.5" is a literal, while "x*0.5" is evaluated
        // in float arithmetic.
        return isExpression(expression, float.class) ? parseFloatMathExpression(expression) : parseFloat(expression);
    }

    public static void setInt(String key, int value) {
        GVariable.setVariable(key, value);
    }

    public static void setInt(String expression) {
        String[] expArray = getExpArray(expression);
        if (expArray != null)
        	setInt(expArray[0].trim(), getInt(expArray[1]));
    }

    /**
     * The untrimmed key is used for the lookup, and its value must be an Integer or the cast
     * throws.
     */
    protected static int parseInt(String key) {
        String value = key.trim();
        try {
            //设定一个直接的值
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return (Integer) GVariable.getVariable(key);
        }
    }

    protected static float parseFloat(String key) {
        String value = key.trim();
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            // The variable must hold a Float; an Integer value fails the cast even though it is
            // numeric.
            return (Float) GVariable.getVariable(key);
        }
    }

    /** -------------------ex -------------------**/
    private static String parseString(String expression) {
        if (expression == null) {
            return "";
        }

        // Copies text outside angle brackets and replaces each "<type name>" with that variable's
        // value, where type is int, float, bool, str or string. A placeholder of any other type is
        // dropped. With hp=3 and max=10, "HP <int hp>/<int max>" becomes "HP 3/10".
        StringBuffer resultStr = new StringBuffer();
        StringBuffer inputBuf = new StringBuffer();
        boolean flg = true;
        for (int i = 0; i < expression.length(); i++) {
            char c = expression.charAt(i);
            if (c == '<') {
                flg = false;
            } else if (c == '>') {
                // The placeholder is split on a space into type and name, so a bool expression
                // here must contain no spaces.
                String[] tmpH = GTools.splitString(inputBuf.toString(), " ");
                if (tmpH[0].equals("int")) {
                    resultStr.append(parseInt(tmpH[1]));
                } else if (tmpH[0].equals("float")) {
                    resultStr.append(parseFloat(tmpH[1]));
                } else if (tmpH[0].equals("bool")) {
                    resultStr.append(getBool(tmpH[1]));
                } else if (tmpH[0].equals("str") || tmpH[0].equals("string")) {
                    resultStr.append(getString(tmpH[1]));
                }
                inputBuf = new StringBuffer();
                flg = true;
            } else if (flg) {
                resultStr.append(c);
            } else {
                inputBuf.append(c);
            }
        }

        return resultStr.toString();
    }

    /**
     * Returns the first '@' outside brackets, else the first '&', so "a&b@c" splits into "a&b"
     * and "c" and evaluates as (a && b) || c. Index 0 is never chosen.
     */
    private static int getFlagIndex(String string) {
        int index = -1;
        int andIndex = -1;
        int tmp = 0;
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c == '(') {
                tmp++;
            } else if (c == ')') {
                tmp--;
            }

            // Depth 0 means outside every bracket, so operators inside "(a&b)" are left for the
            // recursive call that strips those brackets.
            if (i > 0 && tmp == 0) {
                if (c == '@') {
                    index = i;
                    break;
                } else if (c == '&' && andIndex == -1) {
                    andIndex = i;
                }
            }
        }

        return index != -1 ? index : andIndex;
    }

    /**
     * Evaluates one comparison or one boolean operand. The last '>', '<', '=' or '~' splits the
     * text, and both sides are evaluated as int expressions, with '~' meaning not equal. So
     * "x+1>y" compares x+1 with y.
     */
    private static boolean getCompValue(String string) {        // (x>5)&(y<6)
        boolean flg = false;
        int index = -1;
        // 这里可以还要再处理|亦即有了括号，想要在括号内部的比较先于外部
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c == '>' || c == '<' || c == '=' || c == '~') {
                index = i;
            }
        }
        // 特殊情况， 没有比较符，只有变量
        if (index == -1) {
			// With no comparison operator, any '!' makes it read the name after the first
			// character and invert that value: "!alive" is the inverse of alive.
			if (string.indexOf('!') != -1) {
				boolean tmpFlg = parseBool(string.substring(1, string.length()));
				if (!tmpFlg) {
					flg = true;
				}
			} else {
				flg = parseBool(string);
			}
			return flg;
        } else {
            String str1 = string.substring(0, index);
            String str2 = string.substring(index + 1, string.length());

            char opCha = string.charAt(index);
            switch (opCha) {
                case '>':
                    if (parseMathExpression(str1) > parseMathExpression(str2)) {
                        flg = true;
                    }
                    break;
                case '<':
                    if (parseMathExpression(str1) < parseMathExpression(str2)) {
                        flg = true;
                    }
                    break;
                case '=':
                    if (parseMathExpression(str1) == parseMathExpression(str2)) {
                        flg = true;
                    }
                    break;
                case '~':
                    if (parseMathExpression(str1) != parseMathExpression(str2)) {
                        flg = true;
                    }
                    break;
            }
        }
        return flg;
    }

    public static String trimString(String s) {
        return s.replaceAll(" ", "");
    }

    // 去掉前导的 '!' 与包裹整个表达式的括号，奇数个 '!' 时置 isNot
    private static String getSubString(String string, int start, int end) {
        String strTmp = string.substring(start, end);

        isNot = false;
        int notIndex = 0;
        // notIndex ends as the count of leading '!' characters, because i and notIndex advance
        // together.
        for (int i = 0; i < strTmp.length(); i++, notIndex++) {
            char c = strTmp.charAt(i);
            if (c == '!' && i == notIndex) {
            } else {
                break;
            }
        }

        // Text that is empty or made only of '!' has no character at notIndex, so it throws
        // StringIndexOutOfBoundsException. An empty operand, as in "a&", ends up here.
        if (strTmp.charAt(notIndex) == '(') {
            int i2 = notIndex + 1;
            int tmpCt = 1;
            for (int i = i2; i < strTmp.length(); i++) {
                char c = strTmp.charAt(i);
                if (c == '(') {
                    tmpCt++;
                } else if (c == ')') {
                    tmpCt--;
                }
                if (tmpCt == 0 && i < strTmp.length() - 1) {   // 括号在末尾之前闭合，如 (a)&(b)，原样返回
                    return strTmp;
                }
            }
            // Reached only when the bracket after the '!' run closes at the last character. An odd
            // count keeps the brackets and drops the '!' run; the caller negates the result and
            // the next pass strips the brackets. An even count cancels out, so "!!(a)" yields "a".
            isNot = notIndex % 2 != 0;
            if (isNot) {
                strTmp = strTmp.substring(notIndex, strTmp.length());
            } else {
                strTmp = strTmp.substring(i2, strTmp.length() - 1);
            }
        }

        // Text with no bracket after the '!' run, such as "!flag", is returned unchanged with
        // isNot false, and getCompValue handles its '!'.
        return strTmp;
    }


    private static boolean parseBoolExpression(String expression) {        // !(2>3@true)
        String subStr1 = "";
        int flagIndex = -1;
        boolean bVal1, bVal2;
        boolean flg = false;
        boolean bParams = false;

        int len = expression.length();
        subStr1 = getSubString(expression, 0, len);
        // Copied because the recursive calls below overwrite the static flag. It matters only when
        // flagIndex is -1, because negated text is a single bracket group. For "!(2>3@true)", the
        // flag is set and "(2>3@true)" is evaluated again. Its brackets are stripped and '@'
        // splits it: 2>3 is false and "true" reads Boolean.TRUE. So the inner value is true and
        // the result is false.
        boolean isNot = GParser.isNot;

        flagIndex = getFlagIndex(subStr1);
        if (flagIndex == -1) {
            // 如果只是一条变量
            for (int i = 0; i < subStr1.length(); i++) {
                char c = subStr1.charAt(i);
                if (c == '&' || c == '@' || c == '(') {            // (1>2)&(2>3)
                    bParams = true;
                    break;
                }
            }

            // A '&', '@' or '(' still present means a bracket group that getSubString left in
            // place, which the recursive call strips.
            if (bParams) {
                if (isNot) {
                    flg = !parseBoolExpression(subStr1);
                } else {
                    flg = parseBoolExpression(subStr1);
                }
            } else {                        //!true
                if (isNot) {
                    flg = !getCompValue(subStr1);
                } else {
                    flg = getCompValue(subStr1);
                }
            }
        } else {
            // 剩下的就是一条非常复杂的条件链，先被切割
            String str1 = subStr1.substring(0, flagIndex);
            String str2 = subStr1.substring(flagIndex + 1, subStr1.length());

            // Both sides are evaluated before combining, with no short-circuit, so every variable
            // on both sides must resolve.
            bVal1 = parseBoolExpression(str1);   // bbb@bbb 递归一下子
            bVal2 = parseBoolExpression(str2);
            char sign = subStr1.charAt(flagIndex);
            if (sign == '&') {
                flg = bVal1 && bVal2;
            } else if (sign == '@') {
                flg = bVal1 || bVal2;
            }
        }
        return flg;
    }

    /** -------------------math -------------------**/
    private static String getSubString_Var(String string, int start, int end) {
        String strTmp = string.substring(start, end);

        int notIndex = 0;
        // Works like getSubString for arithmetic, with '^' as unary minus. Any run of leading '^'
        // just sets minus, so "^^x" is negated like "^x".
        minus = false;
        for (int i = 0; i < strTmp.length(); i++, notIndex++) {
            char c = strTmp.charAt(i);
            if (c == '^' && i == notIndex) {
                minus = true;
            } else {
                break;
            }
        }

        if (strTmp.charAt(notIndex) == '(') {
            int i2 = notIndex + 1;
            int tmpCt = 1;
            for (int i = i2; i < strTmp.length(); i++) {
                char c = strTmp.charAt(i);
                if (c == '(') {
                    tmpCt++;
                } else if (c == ')') {
                    tmpCt--;
                }
                if (tmpCt == 0 && i < strTmp.length() - 1) {   // 括号在末尾之前闭合，原样返回
                    return strTmp;
                }
            }
            // "^(2+3)" returns "(2+3)" with minus set; the caller negates and recurses, the next
            // pass strips the brackets, and the result is -5.
            if (minus) {
                return strTmp.substring(notIndex, strTmp.length());
            } else {
                return strTmp.substring(i2, strTmp.length() - 1);
            }
        }

        if (minus) {
            return strTmp.substring(notIndex, strTmp.length());
        } else {
            return strTmp;
        }
    }

    /**
     * Returns the last top-level '+' or '-', else the last top-level '*', '/' or '%', so
     * "2+3*4" is 2+(3*4)=14, "2*3+4" is (2*3)+4=10 and "8-2-1" is (8-2)-1=5.
     */
    private static int getFlag4Index(String string) {
        int index = -1;
        int mulIndex = -1;
        int tmp = 0;
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            if (c == '(') {
                tmp++;
            } else if (c == ')') {
                tmp--;
            }

            // Only operators outside brackets count, so "(2+3)*4" splits at '*' and the bracket
            // group is evaluated on its own.
            if (tmp == 0) {
                // A sign with no operand before it, as in "-1" or "2*-1", is part of the number.
                if ((c == '+' || c == '-') && i > 0 && "+-*/%".indexOf(string.charAt(i - 1)) == -1) {
                    index = i;
                } else if (c == '*' || c == '/' || c == '%') {
                    // Keeping the last one makes '*', '/' and '%' left-associative: "8/2*2" splits
                    // into (8/2)*2 = 8.
                    mulIndex = i;
                }
            }
        }

        return index != -1 ? index : mulIndex;
    }

    private static int parseMathExpression(String expression) {
        String subStr1 = "";
        int flagIndex = -1;
        int flg = 0;

        int len = expression.length();
        subStr1 = getSubString_Var(expression, 0, len);
        // Copied before recursion, which resets the static flag.
        boolean isNot = GParser.minus;
        flagIndex = getFlag4Index(subStr1);

        if (flagIndex == -1) {
            boolean bParams = false;
            // 如果只是一条变量
            for (int i = 0; i < subStr1.length(); i++) {
                char c = subStr1.charAt(i);
                // A leading '+' or '-' belongs to a number, so "-7" goes to parseInt and gives -7.
                // A bracket or any other operator means the text still needs evaluating.
                if ((c == '+' || c == '-') && i > 0 || c == '*' || c == '/' || c == '%' || c == '^') {
                    bParams = true;
                    break;
                } else if (c == '(') {
                    bParams = true;
                    break;
                }
            }

            if (bParams) {
                if (isNot) {
                    flg = -parseMathExpression(subStr1);
                } else
                    flg = parseMathExpression(subStr1);
            } else {
                if (isNot) {
                    flg = -parseInt(subStr1);
                } else
                    return parseInt(subStr1);
            }
        } else {
            // 按运算符切割，左右分别递归计算
            String str1 = subStr1.substring(0, flagIndex);
            String str2 = subStr1.substring(flagIndex + 1, subStr1.length());

            int iVal1 = parseMathExpression(str1);
            int iVal2 = parseMathExpression(str2);

            char sign = subStr1.charAt(flagIndex);

            switch (sign) {
                case '+':
                    flg = iVal1 + iVal2;
                    break;
                case '-':
                    flg = iVal1 - iVal2;
                    break;
                case '*':
                    flg = iVal1 * iVal2;
                    break;
                case '/':
                    // Integer division truncates toward zero, so "7/2" is 3 and "-7/2" is -3. A
                    // zero divisor throws ArithmeticException here and for '%'.
                    flg = iVal1 / iVal2;
                    break;
                case '%':
                    flg = iVal1 % iVal2;
                    break;
            }
        }
        return flg;
    }

    /**
     * Mirrors parseMathExpression in float arithmetic; literals go through Float.parseFloat and
     * variables must hold Float values.
     */
    private static float parseFloatMathExpression(String expression) {
        String subStr1 = "";
        int flagIndex = -1;
        float flg = 0;

        int len = expression.length();
        subStr1 = getSubString_Var(expression, 0, len);
        boolean isNot = GParser.minus;
        flagIndex = getFlag4Index(subStr1);

        if (flagIndex == -1) {
            boolean bParams = false;
            // 如果只是一条变量
            for (int i = 0; i < subStr1.length(); i++) {
                char c = subStr1.charAt(i);
                if ((c == '+' || c == '-') && i > 0 || c == '*' || c == '/' || c == '%' || c == '^') {
                    bParams = true;
                    break;
                } else if (c == '(') {
                    bParams = true;
                    break;
                }
            }

            if (bParams) {
                if (isNot) {
                    flg = -parseFloatMathExpression(subStr1);
                } else
                    flg = parseFloatMathExpression(subStr1);
            } else {
                if (isNot) {
                    flg = -parseFloat(subStr1);
                } else
                    return parseFloat(subStr1);
            }
        } else {
            // 按运算符切割，左右分别递归计算
            String str1 = subStr1.substring(0, flagIndex);
            String str2 = subStr1.substring(flagIndex + 1, subStr1.length());

            float iVal1 = parseFloatMathExpression(str1);
            float iVal2 = parseFloatMathExpression(str2);

            char sign = subStr1.charAt(flagIndex);

            switch (sign) {
                case '+':
                    flg = iVal1 + iVal2;
                    break;
                case '-':
                    flg = iVal1 - iVal2;
                    break;
                case '*':
                    flg = iVal1 * iVal2;
                    break;
                case '/':
                    // Float division by zero gives Infinity or NaN instead of throwing, and '%'
                    // keeps fractions: "7.5%2" is 1.5.
                    flg = iVal1 / iVal2;
                    break;
                case '%':
                    flg =  iVal1 % iVal2;
                    break;
            }
        }
        return flg;
    } 
	
	public static boolean getBoolEX(String methodID, String params) { return false; }
}
