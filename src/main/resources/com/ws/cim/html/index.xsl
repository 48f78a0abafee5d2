<?xml version="1.0" encoding="UTF-8"?>
<!-- The index of the classes in class_index.xml (CIM-XML), each linked to its part of mof.html. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="html" encoding="UTF-8" indent="yes"/>
	<xsl:param name="outputdir"/>
	<xsl:param name="indexfile"/>
	<xsl:param name="pCompany" select="'WS'"/>

	<xsl:template match="/">
		<html>
			<head><title><xsl:value-of select="$pCompany"/> CIM classes</title></head>
			<body>
				<h1><xsl:value-of select="$pCompany"/> CIM classes</h1>
				<xsl:call-template name="index">
					<xsl:with-param name="classes" select="//CLASS"/>
				</xsl:call-template>
			</body>
		</html>
	</xsl:template>

	<!-- The classes in name order, each a link to its anchor in mof.html. -->
	<xsl:template name="index">
		<xsl:param name="classes"/>
		<ul class="index">
			<xsl:for-each select="$classes">
				<xsl:sort select="@NAME"/>
				<li><a href="mof.html#{@NAME}"><xsl:value-of select="@NAME"/></a></li>
			</xsl:for-each>
		</ul>
	</xsl:template>
</xsl:stylesheet>
