package com.ws.cim.codegen;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticListener;
import javax.tools.JavaFileObject;

/**
 * This collects compiler diagnostics so they can be printed as one grouped report. report() may be
 * called from several threads, which is why the list is synchronized.
 */
public class WSDiagnosticListener implements DiagnosticListener<JavaFileObject> {
	private final List<Diagnostic<? extends JavaFileObject>> diagnostics = 
			Collections.synchronizedList(new ArrayList<Diagnostic<? extends JavaFileObject>>());
	private long                                             numErrors =0;
	private long                                             numWarnings = 0;
	
	private void createDiagnosticMessage(StringBuilder sb, Diagnostic<? extends JavaFileObject> diag) {
	    sb.append("\t");
	    // getSource() is null for diagnostics not tied to a file, such as option warnings.
	    sb.append(null != diag.getSource() ? diag.getSource().getName() : "");
	    sb.append(":");
	    sb.append(diag.getLineNumber());
	    sb.append(System.lineSeparator());
	    sb.append("\t\t");
	    // A null locale asks for the default locale's message.
	    sb.append(diag.getMessage(null));
	    sb.append(System.lineSeparator());
	}
	
	public void displayDiagnostics() {
		displayDiagnostics(System.err);
	}
	
	/**
	 * Displays the diagnostics that have been gathered 
	 * @param ps
	 */
	public void displayDiagnostics(PrintStream ps) {
	    StringBuilder warningsBld = new StringBuilder();
	    StringBuilder errorsBld = new StringBuilder();
	    // The counters start again on each call. Iterating the synchronized list without holding
	    // its lock is only sound once reporting has finished.
	    numErrors = 0;
	    numWarnings = 0;
	    for(Diagnostic<? extends JavaFileObject> diag : diagnostics) {
	        // Kinds other than ERROR and WARNING, such as NOTE, are dropped.
	        if(diag.getKind() == Diagnostic.Kind.ERROR) {
	            numErrors++;
	            createDiagnosticMessage(errorsBld, diag);
	        } else if (diag.getKind() == Diagnostic.Kind.WARNING)  {
	            numWarnings++;
	            createDiagnosticMessage(warningsBld, diag);
	        }
	    }
	    ps.println(numErrors + " errors:");
	    ps.println(errorsBld.toString());
	    ps.println(numWarnings + " warnings:");
	    ps.println(warningsBld.toString());
	}

	/**
	 * Will add the diag to the list
	 */
	@Override
	public void report(Diagnostic<? extends JavaFileObject> diagnostic) {
		// Null diagnostics are skipped, so displayDiagnostics never sees null.
		if(null != diagnostic) {
			diagnostics.add(diagnostic);
		}

	}

}
