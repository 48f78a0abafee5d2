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
				<!-- The classes in name order, each a link to its anchor in mof.html. -->
				<ul class="index">
					<xsl:for-each select="//CLASS">
						<xsl:sort select="@NAME"/>
						<li><a href="mof.html#{@NAME}"><xsl:value-of select="@NAME"/></a></li>
					</xsl:for-each>
				</ul>
			</body>
		</html>
	</xsl:template>
</xsl:stylesheet>
