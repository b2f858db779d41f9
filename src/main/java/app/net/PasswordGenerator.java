package app.net;

import java.security.SecureRandom;
import java.util.Random;

import app.text.CharClassSplitter;
import boxapi.StringSpec;

public class PasswordGenerator {

    /**
     * Generates a random string based on the given string specification.
     *
     * @param oneOfEach If true, at least one character of each character class will be in the
     * string
     * @param startLetter If true, the first character of the string will be a letter
     * @param stringSpecification The specification of the string characters
     * @return a random string
     */
    public static String generate(
            boolean oneOfEach, boolean startLetter, StringSpec stringSpecification) {

        Preconditions.checkNotNull(stringSpecification, "stringSpecification");

        // Forced characters count against the length; when they exceed it the loop adds nothing.
        int remainingLength = stringSpecification.getLength();
        CharClassSplitter charClassSplitter = new CharClassSplitter(stringSpecification);
        StringBuilder randomString = new StringBuilder();
        Random random = new SecureRandom();

        if (startLetter) {
            // Pool of letters only: the first two flags select lowercase and uppercase.
            String startChar = charClassSplitter.select(true, true, false, false);
            randomString.append(startChar.charAt(random.nextInt(startChar.length())));
            remainingLength -= 1;
        }

        if (oneOfEach) {
            String startChars = pickOnePerClass(random, charClassSplitter);
            randomString.append(startChars);
            remainingLength -= startChars.length();
        }

        int charAddedCount = 0;
        while (charAddedCount < remainingLength) {
            // The join is rebuilt on each call; an empty pool makes nextInt throw
            // IllegalArgumentException.
            char nextChar = charClassSplitter.join()
                    .charAt(random.nextInt(charClassSplitter.join().length()));
            // The picked character always comes from the pool, so this check always passes.
            if (charClassSplitter.join().contains(String.valueOf(nextChar))) {
                randomString.append(nextChar);
                charAddedCount += 1;
            }
        }

        // The forced leading characters may have made the string longer than the specified length.
        if (randomString.length() > stringSpecification.getLength() && stringSpecification.getLength() != 0) {
            randomString.setLength(stringSpecification.getLength());
        }

        return randomString.toString();
    }

    /**
     * Selects one character from each class that is selected.
     *
     * @param random object from the SecureRandom to get random character.
     * @param charClassSplitter determines what classes and therefore what characters are eligible
     * to add.
     * @return Characters of length of how many charClasses are present in the string specification,
     * each randomly chosen from their an eligible charClass in charClassSplitter
     */
    private static String pickOnePerClass(Random random, CharClassSplitter charClassSplitter) {
        // Order is lower, upper, other, digits; with all four present this gives 4 characters.
        StringBuilder startBuilder = new StringBuilder();

        if (charClassSplitter.hasLower()) {
            startBuilder.append(charClassSplitter.getLower().charAt(
                    random.nextInt(charClassSplitter.getLower().length())));
        }

        if (charClassSplitter.hasUpper()) {
            startBuilder.append(charClassSplitter.getUpper().charAt(
                    random.nextInt(charClassSplitter.getUpper().length())));
        }

        if (charClassSplitter.hasOther()) {
            startBuilder.append(charClassSplitter.getOther().charAt(
                    random.nextInt(charClassSplitter.getOther().length())));
        }

        if (charClassSplitter.hasDigits()) {
            startBuilder.append(charClassSplitter.getDigits().charAt(
                    random.nextInt(charClassSplitter.getDigits().length())));
        }

        return startBuilder.toString();
    }
}
