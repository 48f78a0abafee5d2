<?xml version="1.0" encoding="UTF-8"?>
<!-- mof.html from all_classes.xml (CIM-XML): the title, an index of the classes read from the
     indexfile, then each class with its superclass, description, qualifiers, properties and methods. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="yes"/>
	<xsl:param name="outputdir"/>
	<xsl:param name="indexfile"/>
	<xsl:param name="pCompany" select="'WS'"/>

	<xsl:template match="/">
		<html>
			<head>
				<title><xsl:value-of select="$pCompany"/> CIM schema</title>
				<style>
					body { font-family: sans-serif; }
					table { border-collapse: collapse; margin-bottom: 1em; }
					th, td { border: 1px solid #999; padding: 2px 6px; text-align: left; vertical-align: top; }
					.class { border-top: 2px solid #336; margin-top: 2em; }
				</style>
			</head>
			<body>
				<h1><xsl:value-of select="$pCompany"/> CIM schema</h1>
				<h2>Classes</h2>
				<ul class="index">
					<xsl:for-each select="document($indexfile)//CLASS">
						<xsl:sort select="@NAME"/>
						<li><a href="#{@NAME}"><xsl:value-of select="@NAME"/></a></li>
					</xsl:for-each>
				</ul>
				<xsl:apply-templates select="//CLASS">
					<xsl:sort select="@NAME"/>
				</xsl:apply-templates>
			</body>
		</html>
	</xsl:template>

	<xsl:template match="CLASS">
		<div class="class" id="{@NAME}">
			<h2><xsl:value-of select="@NAME"/></h2>
			<xsl:if test="@SUPERCLASS">
				<p>Superclass: <a href="#{@SUPERCLASS}"><xsl:value-of select="@SUPERCLASS"/></a></p>
			</xsl:if>
			<p class="description"><xsl:value-of select="QUALIFIER[translate(@NAME, 'DESCRIPPTON', 'descripption') = 'description']/VALUE"/></p>
			<xsl:if test="QUALIFIER">
				<h3>Qualifiers</h3>
				<p><xsl:apply-templates select="QUALIFIER"/></p>
			</xsl:if>
			<xsl:if test="PROPERTY | PROPERTY.ARRAY | PROPERTY.REFERENCE">
				<h3>Properties</h3>
				<table>
					<tr><th>Name</th><th>Type</th><th>Default</th><th>Qualifiers</th></tr>
					<xsl:for-each select="PROPERTY | PROPERTY.ARRAY | PROPERTY.REFERENCE">
						<tr>
							<td><xsl:value-of select="@NAME"/></td>
							<td><xsl:call-template name="type"/></td>
							<td><xsl:apply-templates select="VALUE | VALUE.ARRAY"/></td>
							<td><xsl:apply-templates select="QUALIFIER"/></td>
						</tr>
					</xsl:for-each>
				</table>
			</xsl:if>
			<xsl:if test="METHOD">
				<h3>Methods</h3>
				<table>
					<tr><th>Method</th><th>Qualifiers</th></tr>
					<xsl:for-each select="METHOD">
						<tr>
							<td>
								<xsl:value-of select="@TYPE"/><xsl:text> </xsl:text><b><xsl:value-of select="@NAME"/></b>(<xsl:for-each select="*[starts-with(name(), 'PARAMETER')]">
									<xsl:if test="position() &gt; 1">, </xsl:if>
									<xsl:apply-templates select="QUALIFIER"/>
									<xsl:call-template name="type"/><xsl:text> </xsl:text><xsl:value-of select="@NAME"/>
								</xsl:for-each>)
							</td>
							<td><xsl:apply-templates select="QUALIFIER"/></td>
						</tr>
					</xsl:for-each>
				</table>
			</xsl:if>
		</div>
	</xsl:template>

	<!-- The type of a property or parameter: a reference links to its class, an array gets []. -->
	<xsl:template name="type">
		<xsl:choose>
			<xsl:when test="@REFERENCECLASS"><a href="#{@REFERENCECLASS}"><xsl:value-of select="@REFERENCECLASS"/></a> REF</xsl:when>
			<xsl:otherwise><xsl:value-of select="@TYPE"/></xsl:otherwise>
		</xsl:choose>
		<xsl:if test="contains(name(), 'ARRAY')">[<xsl:value-of select="@ARRAYSIZE"/>]</xsl:if>
	</xsl:template>

	<xsl:template match="QUALIFIER">
		<span class="qualifier">[<xsl:value-of select="@NAME"/><xsl:if test="VALUE | VALUE.ARRAY"> (<xsl:apply-templates select="VALUE | VALUE.ARRAY"/>)</xsl:if>] </span>
	</xsl:template>

	<xsl:template match="VALUE.ARRAY">
		<xsl:text>{</xsl:text>
		<xsl:for-each select="VALUE">
			<xsl:if test="position() &gt; 1">, </xsl:if>
			<xsl:value-of select="."/>
		</xsl:for-each>
		<xsl:text>}</xsl:text>
	</xsl:template>

	<xsl:template match="VALUE"><xsl:value-of select="."/></xsl:template>
</xsl:stylesheet>
