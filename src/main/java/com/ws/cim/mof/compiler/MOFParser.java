package com.ws.cim.mof.compiler;

import com.ws.utilities.wbem.ValueHelper;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.cim.CIMDataType;
import javax.cim.CIMFlavor;
import javax.cim.CIMObjectPath;
import javax.cim.CIMScope;
import javax.wbem.WBEMException;

/**
 * Reads MOF text into the CIMMutable* builders and hands each finished declaration to a
 * MOFParserHandler. Tokens are of the kinds of MOFParserConstants; keywords ignore case, and a
 * keyword may serve as a name. A failure is a WBEMException whose message names file and line.
 */
public class MOFParser implements MOFParserConstants
{
	/** Kinds of MOFParserConstants that have no constant of their own. */
	private static final int NAMESPACE = 10;
	private static final int INCLUDE = 12;

	private static final HashMap<String, Integer> KEYWORDS = new HashMap<String, Integer>();
	/**
	 * Each tokenImage from NAMESPACE through NULL_VALUE, with its first and last character
	 * dropped, maps back to its kind. The lexer looks up lower-cased words, and name() accepts any
	 * kind found among the values.
	 */
	static
	{
		for (int kind = NAMESPACE; kind <= NULL_VALUE; kind++)
			KEYWORDS.put(tokenImage[kind].substring(1, tokenImage[kind].length() - 1), kind);
	}

	/** One token: its kind, its text and line, and the comments read before it. */
	private static class Token
	{
		int kind;
		String image;
		int line;
		/**
		 * Text of the comments and #line directives skipped before this token, each followed by a
		 * newline.
		 */
		String comments = "";
	}

	private final File mFile;
	private final MOFParserHandler mHandler;
	/**
	 * Shared with the parsers of included files, so an alias declared in one file resolves in
	 * every file parsed after it.
	 */
	private final HashMap<String, CIMObjectPath> mAliases;
	private final String mText;
	/**
	 * Index of the next unread character of mText; mLine is the line at that index.
	 */
	private int mPos = 0;
	private int mLine = 1;
	/**
	 * The lookahead token; it stays null until the first next().
	 */
	private Token mToken;
	/** Where the declaration being read starts: the line of errors the handler finds in it. */
	private int mDeclarationLine;

	/**
	 * A parser of one file; the handler receives what it declares.
	 */
	public MOFParser(File pFile, MOFParserHandler pHandler) throws IOException
	{
		// A top-level file starts with an empty alias map.
		this(pFile, pHandler, new HashMap<String, CIMObjectPath>());
	}

	private MOFParser(File pFile, MOFParserHandler pHandler, HashMap<String, CIMObjectPath> pAliases)
			throws IOException
	{
		mFile = pFile;
		mHandler = pHandler;
		mAliases = pAliases;
		// The whole file is read up front as UTF-8, and a read failure surfaces as the
		// IOException.
		mText = new String(Files.readAllBytes(pFile.toPath()), StandardCharsets.UTF_8);
	}

	/**
	 * Reads the whole file, and the files it includes, in declaration order.
	 */
	public void parse() throws WBEMException
	{
		// Loads the first token so mToken always holds the lookahead.
		next();
		while (mToken.kind != EOF)
		{
			// Errors the handler raises carry the line where the declaration began; qualifierList
			// moves it to each qualifier.
			mDeclarationLine = mToken.line;
			try
			{
				if (mToken.kind == PRAGMA)
					pragma();
				else if (mToken.kind == QUALIFIER)
					qualifierType();
				else
					classOrInstance();
			}
			catch (WBEMException e)
			{
				// A message that already starts with this file's path came from error() and
				// already names a line, so it is rethrown unchanged. Any other message gets this
				// file's path and the declaration's line, for example "a.mof:12: ...".
				if (e.getMessage() != null && e.getMessage().startsWith(mFile.getPath() + ":"))
					throw e;
				throw new WBEMException(e.getID(), mFile.getPath() + ":" + mDeclarationLine + ": " + e.getMessage());
			}
			catch (IllegalArgumentException e)
			{
				// NumberFormatException is an IllegalArgumentException, so malformed numbers, and
				// conversion failures, become errors at the current token's line.
				throw error(e.getMessage());
			}
		}
	}

	// ---------------------------------------------------------------- declarations

	private void pragma() throws WBEMException
	{
		String comment = mToken.comments;
		next();
		// Names such as include and namespace are keywords, and name() accepts them.
		Token name = name();
		expect(OPEN_BRA);
		String value = stringValue();
		expect(CLOSE_BRA);
		if (name.kind == INCLUDE)
		{
			File included = new File(value);
			// A relative path resolves against the including file's directory, not the working
			// directory.
			if (!included.isAbsolute())
				included = new File(mFile.getAbsoluteFile().getParentFile(), value);
			try
			{
				// The nested parse runs to its own end of file before this file continues, so
				// declarations stay in textual order.
				new MOFParser(included, mHandler, mAliases).parse();
			}
			catch (IOException e)
			{
				// The only IOException here comes from reading the included file in the
				// constructor.
				throw error("cannot read included file " + included);
			}
		}
		else
			mHandler.processPragma(new CIMMutablePragma(name.image, value, comment));
	}

	private void qualifierType() throws WBEMException
	{
		CIMMutableQualifierType qt = new CIMMutableQualifierType();
		qt.addComment(mToken.comments);
		next();
		qt.setName(name().image);
		expect(COLON);
		CIMMutableDataType type = new CIMMutableDataType();
		// The array suffix follows the type, as in "string[]".
		type.setDataType(dataType());
		arraySuffix(type);
		qt.setType(type.getCIMDataType());
		// The default value is converted to the qualifier's declared type.
		if (accept(EQUAL))
			qt.setValue(initializer(qt.getDataType()));
		expect(COMMA);
		expect(SCOPE);
		expect(OPEN_BRA);
		// scope() maps keyword kinds only, so an identifier that is not a scope keyword fails
		// there.
		do
			qt.addScope(scope(name().kind));
		while (accept(COMMA));
		expect(CLOSE_BRA);
		if (accept(COMMA))
		{
			expect(FLAVOR);
			expect(OPEN_BRA);
			do
				qt.addFlavor(flavor(name().kind));
			while (accept(COMMA));
			expect(CLOSE_BRA);
		}
		expect(SEMICOLON);
		qt.setNamespace(mHandler.getNamespace(null));
		mHandler.processQualifierType(qt);
	}

	private void classOrInstance() throws WBEMException
	{
		// Comments before a qualifier list are the list's, those before "class" the class's.
		String leading = mToken.comments;
		// Recorded before qualifierList consumes the bracket, since the split of comments depends
		// on it.
		boolean qualified = mToken.kind == OPEN_SQU_BRA;
		CIMMutableQualifier[] qualifiers = qualifierList();
		if (mToken.kind == INSTANCE)
		{
			instance();
			return;
		}
		CIMMutableClass cc = new CIMMutableClass();
		cc.addQualifierComments(qualified ? leading : "");
		cc.addComment(qualified ? mToken.comments : leading);
		cc.setQualifiers(qualifiers);
		// With the Association qualifier present and not false, the class is an association.
		cc.setIsAssociation(isTrue(qualifiers, "Association"));
		expect(CLASS);
		cc.setName(name().image);
		if (accept(COLON))
			cc.setSuperClass(name().image);
		expect(OPEN_CUR_BRA);
		// Features are read until '}'; an end of file inside the class fails in name() or
		// expect().
		while (mToken.kind != CLOSE_CUR_BRA)
			feature(cc);
		// Comments before the closing brace become the class's end comment.
		cc.addEndComment(mToken.comments);
		next();
		expect(SEMICOLON);
		cc.setNamespace(mHandler.getNamespace(null));
		mHandler.processClass(cc);
	}

	/**
	 * A property, reference or method of a class.
	 */
	private void feature(CIMMutableClass pClass) throws WBEMException
	{
		// Comments before the feature's qualifiers belong to the feature.
		String comments = mToken.comments;
		CIMMutableQualifier[] qualifiers = qualifierList();
		CIMMutableDataType type = new CIMMutableDataType();
		// Otherwise the feature is a reference, written "ClassName REF name".
		if (isDataType())
			type.setDataType(dataType());
		else
		{
			String refClass = name().image;
			expect(REF);
			type.setReferenceName(refClass);
			type.setDataType(new CIMDataType(refClass));
		}
		String name = name().image;
		// A '(' after the name makes the feature a method; a method's type takes no array suffix.
		if (accept(OPEN_BRA))
		{
			CIMMutableMethod m = new CIMMutableMethod();
			m.addComment(comments);
			m.setName(name);
			m.setType(type.getCIMDataType());
			m.setQualifiers(qualifiers);
			ArrayList<CIMMutableParameter> params = new ArrayList<CIMMutableParameter>();
			// An empty parameter list "()" gives zero parameters.
			if (mToken.kind != CLOSE_BRA)
			{
				do
					params.add(parameter());
				while (accept(COMMA));
			}
			expect(CLOSE_BRA);
			expect(SEMICOLON);
			m.setParameters(params.toArray(new CIMMutableParameter[params.size()]));
			pClass.addMethod(m);
			return;
		}
		CIMMutableClassProperty p = new CIMMutableClassProperty();
		p.addComment(comments);
		p.setName(name);
		// A property's array suffix follows its name, as in "string Names[];".
		arraySuffix(type);
		p.setType(type.getCIMDataType());
		p.setQualifiers(qualifiers);
		// A Key qualifier marks the property as a key and the class as keyed.
		p.setKey(isTrue(qualifiers, "Key"));
		if (p.isKey())
			pClass.setIsKeyed(true);
		if (accept(EQUAL))
			p.setValue(initializer(p.getDataType()));
		expect(SEMICOLON);
		pClass.addProperty(p);
	}

	private CIMMutableParameter parameter() throws WBEMException
	{
		CIMMutableParameter p = new CIMMutableParameter();
		p.addComment(mToken.comments);
		p.setQualifiers(qualifierList());
		CIMMutableDataType type = new CIMMutableDataType();
		if (isDataType())
			type.setDataType(dataType());
		else
		{
			String refClass = name().image;
			expect(REF);
			type.setReferenceName(refClass);
			type.setDataType(new CIMDataType(refClass));
		}
		// Like a property, a parameter takes its array suffix after its name.
		p.setName(name().image);
		arraySuffix(type);
		p.setType(type.getCIMDataType());
		return p;
	}

	private void instance() throws WBEMException
	{
		// Skips the "instance" token, then "of".
		next();
		expect(OF);
		CIMMutableInstance ci = new CIMMutableInstance();
		ci.setClassName(name().image);
		// An optional "as $Name" gives the instance an alias.
		if (mToken.kind == AS)
		{
			next();
			ci.setAlias(expect(ALIAS_IDENTIFIER).image);
		}
		ci.setNamespace(mHandler.getNamespace(null));
		expect(OPEN_CUR_BRA);
		ArrayList<CIMMutableProperty> props = new ArrayList<CIMMutableProperty>();
		while (mToken.kind != CLOSE_CUR_BRA)
		{
			CIMMutableProperty p = new CIMMutableProperty();
			p.addComment(mToken.comments);
			qualifierList();
			p.setName(name().image);
			expect(EQUAL);
			// The class decides the type: the handler's fixInstanceProperty sets it and converts the value.
			p.setValue(initializer(null));
			expect(SEMICOLON);
			props.add(p);
		}
		next();
		expect(SEMICOLON);
		ci.setProperties(props.toArray(new CIMMutableProperty[props.size()]));
		// The alias is registered only after the handler processes the instance, keyed in lower
		// case, so an instance cannot refer to its own alias.
		mHandler.processInstance(ci);
		if (ci.getAlias() != null)
			mAliases.put(ci.getAlias().toLowerCase(Locale.ROOT), ci.getObjectPath());
	}

	// ---------------------------------------------------------------- qualifiers and values

	private CIMMutableQualifier[] qualifierList() throws WBEMException
	{
		ArrayList<CIMMutableQualifier> list = new ArrayList<CIMMutableQualifier>();
		// Without '[', the list is empty, not null, so callers such as isTrue can loop over it.
		if (!accept(OPEN_SQU_BRA))
			return list.toArray(new CIMMutableQualifier[0]);
		do
		{
			CIMMutableQualifier q = new CIMMutableQualifier();
			q.addComment(mToken.comments);
			// Points handler errors, such as an undeclared qualifier, at this qualifier's line.
			mDeclarationLine = mToken.line;
			q.setName(name().image);
			// The handler fails here for an undeclared qualifier, so every qualifier must be
			// declared before use.
			CIMDataType type = mHandler.getQualifierTypeDataType(q.getName());
			q.setType(type);
			// A value can be given in parentheses or as a braced array. A scalar boolean qualifier
			// without a value means true, and any other qualifier without a value keeps none.
			if (accept(OPEN_BRA))
			{
				q.setValue(initializer(type));
				expect(CLOSE_BRA);
			}
			else if (mToken.kind == OPEN_CUR_BRA)
				q.setValue(initializer(type));
			else if (type != null && type.getType() == CIMDataType.BOOLEAN && !type.isArray())
				q.setValue(new CIMMutableValue(Boolean.TRUE));
			// Flavors after ':' are separated by spaces, not commas. The loop continues while the
			// token's kind lies between ENABLEOVERRIDE and TRANSLATABLE, which assumes the flavor
			// kinds are contiguous.
			if (accept(COLON))
			{
				do
					q.addFlavor(flavor(name().kind));
				while (mToken.kind >= ENABLEOVERRIDE && mToken.kind <= TRANSLATABLE);
			}
			list.add(q);
		}
		while (accept(COMMA));
		expect(CLOSE_SQU_BRA);
		return list.toArray(new CIMMutableQualifier[list.size()]);
	}

	private static boolean isTrue(CIMMutableQualifier[] pQualifiers, String pName)
	{
		// Names match ignoring case. The result is true unless the value is FALSE: "[Key]" holds
		// TRUE and gives true, while "[Key(false)]" gives false.
		for (CIMMutableQualifier q : pQualifiers)
			if (q.getName().equalsIgnoreCase(pName))
				return !Boolean.FALSE.equals(((CIMMutableValue) q.getValue()).getValue());
		return false;
	}

	/**
	 * A value or an array of values "{...}", as CIMMutableValue or CIMMutableValue[]; with a type,
	 * each value is converted to it.
	 */
	private Object initializer(CIMDataType pType) throws WBEMException
	{
		// Empty braces give an empty array.
		if (accept(OPEN_CUR_BRA))
		{
			ArrayList<CIMMutableValue> values = new ArrayList<CIMMutableValue>();
			if (mToken.kind != CLOSE_CUR_BRA)
			{
				do
					values.add(value(pType));
				while (accept(COMMA));
			}
			expect(CLOSE_CUR_BRA);
			return values.toArray(new CIMMutableValue[values.size()]);
		}
		CIMMutableValue v = value(pType);
		// A single value given for an array type is wrapped as a one-element array.
		if (pType != null && pType.isArray())
			return new CIMMutableValue[] { v };
		return v;
	}

	private CIMMutableValue value(CIMDataType pType) throws WBEMException
	{
		CIMMutableValue v = new CIMMutableValue();
		v.addComments(mToken.comments);
		Object raw = literal();
		// With no type, the raw literal is kept, and the handler converts it later.
		v.setValue(pType == null ? raw : ValueHelper.convert(pType.getType(), raw));
		return v;
	}

	/**
	 * A literal as read: String, Character, Long or BigInteger, Double, Boolean, null, or the path
	 * of an alias.
	 */
	private Object literal() throws WBEMException
	{
		Token t = mToken;
		switch (t.kind)
		{
			case STRING_VALUE:
				return stringValue();
			case CHAR_VALUE:
				next();
				// The quotes are stripped here because unescape only strips double quotes.
				return Character.valueOf(unescape(t.image.substring(1, t.image.length() - 1)).charAt(0));
			case TRUE_VALUE:
			case FALSE_VALUE:
				next();
				return Boolean.valueOf(t.kind == TRUE_VALUE);
			case NULL_VALUE:
				next();
				return null;
			case REAL_VALUE:
				next();
				return Double.valueOf(t.image);
			case BINARY_VALUE:
				next();
				// Drops the trailing 'b' before parsing in base 2, so "101b" reads as 5.
				return integer(t.image.substring(0, t.image.length() - 1), 2);
			case HEX_VALUE:
				next();
				// Removes "0x" and keeps any sign, so "-0x1F" reads as -31.
				return integer(t.image.replaceFirst("0[xX]", ""), 16);
			case OCTAL_VALUE:
				next();
				// A leading zero marks octal, so "017" reads as 15.
				return integer(t.image, 8);
			case POS_DECIMAL_VALUE:
			case NEG_DECIMAL_VALUE:
			case ZERO:
				next();
				return integer(t.image, 10);
			case ALIAS_IDENTIFIER:
				next();
				// Looked up in lower case, matching how instance() registers aliases.
				CIMObjectPath path = mAliases.get(t.image.toLowerCase(Locale.ROOT));
				if (path == null)
					throw error("unknown alias " + t.image);
				return path;
			default:
				throw error("expected a value, found " + describe(t));
		}
	}

	private static Object integer(String pText, int pRadix)
	{
		// A leading '+' is dropped before parsing; a '-' is kept.
		BigInteger v = new BigInteger(pText.startsWith("+") ? pText.substring(1) : pText, pRadix);
		// Values below 64 bits fit a long: 2^63-1 and -2^63 (bitLength 63) become Long, while 2^63
		// (bitLength 64) stays a BigInteger.
		return v.bitLength() < 64 ? (Object) Long.valueOf(v.longValue()) : v;
	}

	/**
	 * One or more adjacent string literals, joined.
	 */
	private String stringValue() throws WBEMException
	{
		// Adjacent literals are joined, so "ab" "cd" gives abcd.
		StringBuilder sb = new StringBuilder(unescape(expect(STRING_VALUE).image));
		while (mToken.kind == STRING_VALUE)
		{
			sb.append(unescape(mToken.image));
			next();
		}
		return sb.toString();
	}

	/**
	 * The text of a quoted literal without its quotes, escapes replaced.
	 */
	private static String unescape(String pQuoted)
	{
		String s = pQuoted.startsWith("\"") ? pQuoted.substring(1, pQuoted.length() - 1) : pQuoted;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			// A backslash at the very end is kept as a plain character.
			if (c != '\\' || i + 1 == s.length())
			{
				sb.append(c);
				continue;
			}
			c = s.charAt(++i);
			switch (c)
			{
				case 'b': sb.append('\b'); break;
				case 't': sb.append('\t'); break;
				case 'n': sb.append('\n'); break;
				case 'f': sb.append('\f'); break;
				case 'r': sb.append('\r'); break;
				case 'x':
				case 'X':
					int end = i + 1;
					// \x takes at most four hex digits, so "\x41z" reads the code 65 and stops at
					// z. With no hex digit after the x, parseInt fails, and parse reports that as
					// an error.
					while (end < s.length() && end < i + 5 && Character.digit(s.charAt(end), 16) >= 0)
						end++;
					sb.append((char) Integer.parseInt(s.substring(i + 1, end), 16));
					i = end - 1;
					break;
				// Any other escaped character, such as a quote or a backslash, stands for itself.
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- types, scopes, flavors

	private boolean isDataType()
	{
		// Relies on the fourteen data-type kinds being contiguous and in the same order as the
		// codes in dataType().
		return mToken.kind >= DT_UINT8 && mToken.kind <= DT_DATETIME;
	}

	private CIMDataType dataType() throws WBEMException
	{
		if (!isDataType())
			throw error("expected a data type, found " + describe(mToken));
		int[] codes = { CIMDataType.UINT8, CIMDataType.SINT8, CIMDataType.UINT16, CIMDataType.SINT16,
				CIMDataType.UINT32, CIMDataType.SINT32, CIMDataType.UINT64, CIMDataType.SINT64,
				CIMDataType.REAL32, CIMDataType.REAL64, CIMDataType.CHAR16, CIMDataType.STRING,
				CIMDataType.BOOLEAN, CIMDataType.DATETIME };
		// Indexed by how far the kind lies past DT_UINT8.
		CIMDataType t = new CIMDataType(codes[mToken.kind - DT_UINT8]);
		next();
		return t;
	}

	/**
	 * "[]" makes a variable array (size -1), "[n]" an array of n.
	 */
	private void arraySuffix(CIMMutableDataType pType) throws WBEMException
	{
		if (accept(OPEN_SQU_BRA))
		{
			// Only a positive decimal size counts: "[0]" lexes as ZERO and so gives -1, like "[]".
			pType.setSize(mToken.kind == POS_DECIMAL_VALUE ? Integer.parseInt(next().image) : -1);
			expect(CLOSE_SQU_BRA);
		}
	}

	private int scope(int pKind) throws WBEMException
	{
		switch (pKind)
		{
			case CLASS: return CIMScope.CLASS;
			case ASSOCIATION: return CIMScope.ASSOCIATION;
			case INDICATION: return CIMScope.INDICATION;
			case PROPERTY: return CIMScope.PROPERTY;
			case REFERENCE: return CIMScope.REFERENCE;
			case METHOD: return CIMScope.METHOD;
			case PARAMETER: return CIMScope.PARAMETER;
			case ANY: return CIMScope.ANY;
			default: throw error("not a scope: " + tokenImage[pKind]);
		}
	}

	private int flavor(int pKind) throws WBEMException
	{
		switch (pKind)
		{
			case ENABLEOVERRIDE:
			// These two add no flag bits.
			case TOSUBCLASS: return 0;
			case DISABLEOVERRIDE: return CIMFlavor.DISABLEOVERRIDE;
			case RESTRICTED: return CIMFlavor.RESTRICTED;
			case TRANSLATABLE: return CIMFlavor.TRANSLATE;
			default: throw error("not a flavor: " + tokenImage[pKind]);
		}
	}

	// ---------------------------------------------------------------- token handling

	/** An identifier, or a keyword standing as a name. */
	private Token name() throws WBEMException
	{
		if (mToken.kind != IDENTIFIER && !KEYWORDS.containsValue(mToken.kind))
			throw error("expected a name, found " + describe(mToken));
		// Returns the name token that was consumed.
		return next();
	}

	private boolean accept(int pKind) throws WBEMException
	{
		if (mToken.kind != pKind)
			return false;
		next();
		return true;
	}

	private Token expect(int pKind) throws WBEMException
	{
		if (mToken.kind != pKind)
			throw error("expected " + tokenImage[pKind] + ", found " + describe(mToken));
		return next();
	}

	private static String describe(Token pToken)
	{
		return pToken.kind == EOF ? "end of file" : "\"" + pToken.image + "\"";
	}

	private WBEMException error(String pMessage)
	{
		// mToken is null only while the first token is being read, so mLine gives the line then.
		int line = mToken == null ? mLine : mToken.line;
		return new WBEMException(WBEMException.CIM_ERR_FAILED, mFile.getPath() + ":" + line + ": " + pMessage);
	}

	/** Moves to the next token and returns the one passed. */
	private Token next() throws WBEMException
	{
		// At end of file, lex keeps returning EOF tokens, so the loops above stop.
		Token passed = mToken;
		mToken = lex();
		return passed;
	}

	private Token lex() throws WBEMException
	{
		StringBuilder comments = new StringBuilder();
		while (mPos < mText.length())
		{
			char c = mText.charAt(mPos);
			// Newlines are counted before they are skipped, so the line stays right across
			// whitespace.
			if (c == '\n')
				mLine++;
			if (Character.isWhitespace(c))
				mPos++;
			else if (mText.startsWith("//", mPos) || mText.startsWith("#line", mPos))
			{
				// A line comment or #line directive runs to the newline, which is left in place to
				// be counted on the next pass.
				int end = mText.indexOf('\n', mPos);
				end = end < 0 ? mText.length() : end;
				comments.append(mText, mPos, end).append('\n');
				mPos = end;
			}
			else if (mText.startsWith("/*", mPos))
			{
				int end = mText.indexOf("*/", mPos + 2);
				if (end < 0)
					throw error("unterminated comment");
				String comment = mText.substring(mPos, end + 2);
				// Newlines inside a block comment are counted here because the loop skips the
				// comment in one step.
				mLine += comment.chars().filter(ch -> ch == '\n').count();
				comments.append(comment).append('\n');
				mPos = end + 2;
			}
			else
				break;
		}
		Token t = new Token();
		// The token's line is the line of its first character, after the skipped text.
		t.line = mLine;
		t.comments = comments.toString();
		int start = mPos;
		if (mPos >= mText.length())
		{
			t.kind = EOF;
			t.image = "";
			return t;
		}
		char c = mText.charAt(mPos);
		String punct = ",:;={}[]()";
		if (punct.indexOf(c) >= 0)
		{
			// Relies on the kinds of these ten characters being consecutive from COMMA in this
			// order; '{', at index 4, gives COMMA + 4.
			t.kind = COMMA + punct.indexOf(c);
			mPos++;
		}
		else if (c == '"' || c == '\'')
		{
			mPos++;
			// A backslash also skips the next character, so an escaped quote does not end the
			// literal; a newline ends it unterminated.
			while (mPos < mText.length() && mText.charAt(mPos) != c && mText.charAt(mPos) != '\n')
				mPos += mText.charAt(mPos) == '\\' ? 2 : 1;
			if (mPos >= mText.length() || mText.charAt(mPos) != c)
				throw error("unterminated " + (c == '"' ? "string" : "character") + " literal");
			mPos++;
			t.kind = c == '"' ? STRING_VALUE : CHAR_VALUE;
		}
		else if (mText.startsWith("#pragma", mPos))
		{
			mPos += 7;
			t.kind = PRAGMA;
		}
		else if (c == '$' || Character.isLetter(c) || c == '_')
		{
			mPos++;
			while (mPos < mText.length() && (Character.isLetterOrDigit(mText.charAt(mPos)) || mText.charAt(mPos) == '_'))
				mPos++;
			String word = mText.substring(start, mPos);
			Integer keyword = KEYWORDS.get(word.toLowerCase(Locale.ROOT));
			// A word that starts with '$' is always an alias; otherwise its lower-cased text is
			// looked up among the keywords.
			t.kind = c == '$' ? ALIAS_IDENTIFIER : keyword != null ? keyword : IDENTIFIER;
		}
		else if (Character.isDigit(c) || ((c == '+' || c == '-' || c == '.') && mPos + 1 < mText.length()
				&& (Character.isDigit(mText.charAt(mPos + 1)) || mText.charAt(mPos + 1) == '.')))
			t.kind = number();
		else
			throw error("unexpected character '" + c + "'");
		t.image = mText.substring(start, mPos);
		return t;
	}

	/**
	 * Entered at a digit, or at a sign or '.' followed by a digit or '.'; returns the kind and
	 * leaves mPos after the number.
	 */
	private int number()
	{
		int start = mPos;
		if (mText.charAt(mPos) == '+' || mText.charAt(mPos) == '-')
			mPos++;
		int digits = mPos;
		// Hex takes any run of hex digits after 0x.
		if (mText.startsWith("0x", mPos) || mText.startsWith("0X", mPos))
		{
			mPos += 2;
			while (mPos < mText.length() && Character.digit(mText.charAt(mPos), 16) >= 0)
				mPos++;
			return HEX_VALUE;
		}
		while (mPos < mText.length() && Character.isDigit(mText.charAt(mPos)))
			mPos++;
		String intPart = mText.substring(digits, mPos);
		boolean real = false;
		if (mPos < mText.length() && mText.charAt(mPos) == '.')
		{
			real = true;
			mPos++;
			while (mPos < mText.length() && Character.isDigit(mText.charAt(mPos)))
				mPos++;
		}
		// A fraction or an exponent makes the number real, as in "1e5" or "-.5".
		if (mPos < mText.length() && (mText.charAt(mPos) == 'e' || mText.charAt(mPos) == 'E'))
		{
			real = true;
			mPos++;
			if (mText.charAt(mPos) == '+' || mText.charAt(mPos) == '-')
				mPos++;
			while (mPos < mText.length() && Character.isDigit(mText.charAt(mPos)))
				mPos++;
		}
		if (real)
			return REAL_VALUE;
		// The 'b' suffix counts only after 0s and 1s: in "12b", the number ends before the 'b',
		// which then starts an identifier.
		if ((mText.startsWith("b", mPos) || mText.startsWith("B", mPos)) && intPart.matches("[01]+"))
		{
			mPos++;
			return BINARY_VALUE;
		}
		// Any run of two or more digits starting with 0 is octal, "00" included, so only a single
		// "0" reaches the ZERO check.
		if (intPart.length() > 1 && intPart.startsWith("0"))
			return OCTAL_VALUE;
		if (intPart.matches("0+"))
			return ZERO;
		// The sign read at the start decides between negative and positive decimal.
		return mText.charAt(start) == '-' ? NEG_DECIMAL_VALUE : POS_DECIMAL_VALUE;
	}
}
