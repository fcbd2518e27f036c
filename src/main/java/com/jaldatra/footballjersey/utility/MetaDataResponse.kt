/*
 * Holds paired name and length lists, String and Int, for each of bg, temp, logo and idea.
 */
package com.jaldatra.footballjersey.utility

data class MetaDataResponse(
    val bgName: List<String>,
    val bgLength: List<Int>,
    val tempName: List<String>,
    val tempLength: List<Int>,
    val logoName: List<String>,
    val logoLength: List<Int>,
    val ideaName: List<String>,
    val ideaLength: List<Int>
)
