/*
 * Defines the app's named Compose colours as top-level constants, grouped by hue: a base colour,
 * translucent copies of it and numbered solid tints. A parallel set prefixed Dark holds deeper
 * shades of the same hues, plus white overlays with graded opacity. Each value is fixed when the
 * file loads, and callers refer to these names rather than raw hex codes.
 */
package app.ui.palette

import androidx.compose.ui.graphics.Color

/**
 * Every literal is 0xAARRGGBB, so the top byte is alpha and the rest is the RGB colour. An AlphaN
 * suffix matches that byte: SlateAlpha73 has 0xBA = 186, and 186 / 255 ≈ 0.73.
 */
val Slate = Color(0xFF3F464C)
val SlateAlpha73 = Color(0xBA3F464C)
val SlateAlpha45 = Color(0x733F464C)
val SlateAlpha30 = Color(0x4C3F464C)
val SlateAlpha20 = Color(0x333F464C)
/**
 * Small alphas round to the nearest percent: 0x14 = 20 and 20 / 255 ≈ 0.08, while 0x07 = 7 and 7 /
 * 255 ≈ 0.03.
 */
val SlateAlpha8 = Color(0x143F464C)
val SlateAlpha5 = Color(0x0C3F464C)
val SlateAlpha3 = Color(0x073F464C)
/**
 * In these solid tints, a lower number is closer to white: Slate50 is F9F9F9 and Slate700 is
 * 73787C.
 */
val Slate700 = Color(0xFF73787C)
val Slate500 = Color(0xFFA8ACAE)
val Slate400 = Color(0xFFC5C7C9)
val Slate300 = Color(0xFFD9DADB)
val Slate200 = Color(0xFFF0F1F1)
val Slate100 = Color(0xFFF5F6F6)
val Slate50 = Color(0xFFF9F9F9)
val GreenDark = Color(0xFF5A9216)
val Green = Color(0xFF87C63F)
val GreenAlpha80 = Color(0xCC87C63F)
val GreenAlpha60 = Color(0x9987C63F)
val GreenAlpha40 = Color(0x6687C63F)
val GreenAlpha30 = Color(0x4C87C63F)
val GreenAlpha20 = Color(0x3387C63F)
/**
 * 0x19 = 25 and 25 / 255 ≈ 0.10. The same byte stands for 10% in every hue's Alpha10.
 */
val GreenAlpha10 = Color(0x1987C63F)
val Green400 = Color(0xFF9FD165)
val Green300 = Color(0xFFB7DD8C)
val Green200 = Color(0xFFCFE8B2)
val Green150 = Color(0xFFDBEDC5)
val Green100 = Color(0xFFE7F4D9)
val Green50 = Color(0xFFF3F9EB)
val RedDark = Color(0xFF940006)
val Red = Color(0xFFCC0000)
val RedAlpha70 = Color(0xB3CC0000)
val RedAlpha50 = Color(0x80CC0000)
val RedAlpha20 = Color(0x33CC0000)
val RedAlpha10 = Color(0x19CC0000)
val RedAlpha5 = Color(0x0DCC0000)
val Red400 = Color(0xFFDB4C4C)
val Red300 = Color(0xFFE57F7F)
val Red200 = Color(0xFFF5CCCC)
val Red100 = Color(0xFFF9E5E5)
val Red50 = Color(0xFFFCF2F2)
val Navy = Color(0xFF004482)
val NavyAlpha30 = Color(0x4C004482)
val NavyAlpha20 = Color(0x33004482)
val NavyAlpha10 = Color(0x19004482)
val NavyAlpha5 = Color(0x0D004482)
val Navy200 = Color(0xFFCCDAE6)
val Navy100 = Color(0xFFE5ECF2)
val Blue = Color(0xFF1577CF)
/**
 * 0xC0 = 192 and 192 / 255 ≈ 0.75.
 */
val BlueAlpha75 = Color(0xC01577CF)
val BlueAlpha40 = Color(0x661577CF)
val BlueAlpha30 = Color(0x4C1577CF)
val BlueAlpha20 = Color(0x331577CF)
val BlueAlpha10 = Color(0x191577CF)
val Blue400 = Color(0xFF4F99DB)
val Blue300 = Color(0xFFA1C9EC)
val Blue200 = Color(0xFFB8D6F0)
val Blue100 = Color(0xFFD0E4F5)
val Blue50 = Color(0xFFE7F1FA)
val Yellow = Color(0xFFF7D200)
val YellowAlpha30 = Color(0x4CF7D200)
val YellowAlpha10 = Color(0x19F7D200)
val Yellow200 = Color(0xFFFCF1B2)
val Yellow50 = Color(0xFFFEFAE5)
val Amber = Color(0xFFE09D00)
val AmberAlpha65 = Color(0xA6E09D00)
val AmberAlpha45 = Color(0x73E09D00)
val AmberAlpha30 = Color(0x4CE09D00)
val AmberAlpha10 = Color(0x19E09D00)
val AmberAlpha5 = Color(0x0CE09D00)
val Amber400 = Color(0xFFEBBF59)
val Amber300 = Color(0xFFF1D38C)
val Amber200 = Color(0xFFF5E1B2)
val Amber100 = Color(0xFFFBF5E5)
val Amber50 = Color(0xFFFDFAF2)
val White = Color(0xFFFFFFFF)
val WhiteAlpha90 = Color(0xE6FFFFFF)
val WhiteAlpha80 = Color(0xCCFFFFFF)
val WhiteAlpha60 = Color(0x99FFFFFF)
val WhiteAlpha40 = Color(0x66FFFFFF)
val WhiteAlpha20 = Color(0x33FFFFFF)
val WhiteAlpha10 = Color(0x19FFFFFF)
val OffWhite = Color(0xFFF0EEE6)
/**
 * Uses the RGB 1D2328, not Slate's 3F464C, with the same 0x73 alpha as SlateAlpha45.
 */
val CharcoalAlpha45 = Color(0x731D2328)
val Black = Color(0xFF000000)
/**
 * Dark tints count the other way: a higher number is lighter. DarkGrey50 is 050505 and DarkGrey900
 * is BABABA, so a dark tint is not a lookalike of the light tint with the same number.
 */
val DarkGreen400 = Color(0xFF6C9E32)
val DarkGreen300 = Color(0xFF364F19)
val DarkGreen200 = Color(0xFF364F19)
val DarkGreen150 = Color(0xFF293B13)
val DarkGreen100 = Color(0xFF1B280D)
val DarkGreen50 = Color(0xFF0E1406)
val DarkRed400 = Color(0xFF8F0000)
val DarkRed300 = Color(0xFF660000)
val DarkRed200 = Color(0xFF290000)
val DarkRed100 = Color(0xFF140000)
val DarkRed50 = Color(0xFF0A0000)
val DarkNavy200 = Color(0xFF001427)
val DarkNavy100 = Color(0xFF041829)
val DarkNavyAlpha20 = Color(0x33004482)
val DarkBlue400 = Color(0xFF0F599B)
val DarkBlue300 = Color(0xFF083053)
val DarkBlue200 = Color(0xFF06243E)
val DarkBlue100 = Color(0xFF041829)
val DarkBlue50 = Color(0xFF020C15)
val DarkYellow200 = Color(0xFF4A3F00)
val DarkYellow50 = Color(0xFF191500)
val DarkAmber400 = Color(0xFF926600)
val DarkAmber300 = Color(0xFF654700)
val DarkAmber200 = Color(0xFF432F00)
val DarkAmber100 = Color(0xFF161000)
val DarkAmber50 = Color(0xFF0B0800)
val DarkGrey900 = Color(0xFFBABABA)
val DarkGrey700 = Color(0xFF737373)
val DarkGrey600 = Color(0xFF4D4D4D)
val DarkGrey500 = Color(0xFF333333)
val DarkGrey400 = Color(0xFF292929)
val DarkGrey300 = Color(0xFF1A1A1A)
val DarkGrey200 = Color(0xFF141414)
val DarkGrey100 = Color(0xFF0D0D0D)
val DarkGrey50 = Color(0xFF050505)
/**
 * White at the alpha bytes of the Slate alpha set (BA, 73, 4C, 33, 14, 0C), plus 0x05 ≈ 2%.
 */
val DarkWhiteAlpha73 = Color(0xBAFFFFFF)
val DarkWhiteAlpha45 = Color(0x73FFFFFF)
val DarkWhiteAlpha30 = Color(0x4CFFFFFF)
val DarkWhiteAlpha20 = Color(0x33FFFFFF)
val DarkWhiteAlpha8 = Color(0x14FFFFFF)
val DarkWhiteAlpha5 = Color(0x0CFFFFFF)
val DarkWhiteAlpha2 = Color(0x05FFFFFF)
val DarkSlate = Color(0xFF171A1C)
val DarkSlateLight = Color(0xFF202326)
/**
 * Uses the same alpha bytes as the WhiteAlpha set, from 0xE6 ≈ 90% down to 0x19 ≈ 10%, with black
 * as the RGB.
 */
val BlackAlpha90 = Color(0xE6000000)
val BlackAlpha80 = Color(0xCC000000)
val BlackAlpha60 = Color(0x99000000)
val BlackAlpha40 = Color(0x66000000)
val BlackAlpha20 = Color(0x33000000)
val BlackAlpha10 = Color(0x19000000)
