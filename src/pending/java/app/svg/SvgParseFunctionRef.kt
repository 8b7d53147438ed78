package app.svg

import app.svg.parser.parseSvg

/**
 * Default [SvgParser], backed by [parseSvg].
 */
val SvgParseFunctionRef: SvgParser = SvgParser(::parseSvg)
