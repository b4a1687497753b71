package com.e1c.g5rt.server.appengine.host.internal.info;

import com.e1c.annotations.Nonnull;
import com.google.common.annotations.VisibleForTesting;

import java.security.SecureRandom;

/**
 * Builds strings from a 62-character alphabet of digits, upper and lower case letters, using
 * SecureRandom. Each character is drawn independently. A size of 0 gives an empty string, and a
 * negative size makes SecureRandom.ints throw IllegalArgumentException.
 */
class RandomStringGenerator {

   /**
    * Just a random generator
    */
   private final SecureRandom random = new SecureRandom();

   /**
    * Generates a string that consists of any alphanumeric characters. The length of the string is always {@code size}.
    * The string may contain one or more repetitions of the same character (for example: <i>00011c</i>).
    *
    * @param size the length of string to return
    *
    * @return a string that consists of any alphanumeric characters and has length equals to {@code size}
    */
   @Nonnull String generateRandomString(int size) {
      /*
       * In order to avoid characters like I, l, 0, O or others it would be better to use specially prepared array of
       * characters.
       */

      return random.ints(size, 0, ALPHABET_SIZE) // get string according to the algorithm
         .map(RandomStringGenerator::toAlphanumericChar) // convert the generated numbers into alphanumeric chars
         .mapToObj(i -> (char) i)
         .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append) // compile the string
         .toString();
   }

   /**
    * <p>
    * IMPORTANT: accepts only numbers from 0 to ({@link #DIGIT_COUNT} + {@link #UPPER_COUNT} + {@link #LOWER_COUNT} - 1)
    * </p>
    *
    * @param index the character index number
    *
    * @return character code from the range [0-9] or [A-Z] or [a-z]
    */
   @VisibleForTesting
   static int toAlphanumericChar(int index) {
      // Index 9 gives '9', 10 gives 'A', 35 gives 'Z', 36 gives 'a' and 61 gives 'z'. Indices
      // outside 0..61 are not checked and map outside these ranges.
      if( index < DIGIT_COUNT ) { // start from numbers
         return index + DIGIT_BASE;
      } else {
         index -= DIGIT_COUNT; // skip the digits
      }

      if( index < UPPER_COUNT ) { // upper characters
         return index + UPPER_BASE;
      } else {
         index -= UPPER_COUNT; // skip the upper characters
      }

      return index + LOWER_BASE; // lower characters
   }

   /**
    * The order digits, upper, lower must match toAlphanumericChar, and ALPHABET_SIZE must stay the
    * sum of the counts.
    */
   private static final int DIGIT_BASE = '0';
   private static final int DIGIT_COUNT = 10;
   private static final int UPPER_BASE = 'A';
   private static final int UPPER_COUNT = 26;
   private static final int LOWER_BASE = 'a';
   private static final int LOWER_COUNT = 26;
   // 62  = 10 + 26 + 26
   private static final int ALPHABET_SIZE = DIGIT_COUNT + UPPER_COUNT + LOWER_COUNT;

}
