/*
 * Declares an empty marker interface, annotated as available since Kotlin 1.1.
 */
package classifiers

@SinceKotlin("1.1")
interface Classifier
