/*
 * Holds an integer amount that is set once in the constructor and can only be read.
 */
package me.telvevex.AmethystGear.resources.tempInfo;

public class TemporaryData_Coin {

    int givenAmount;

    public TemporaryData_Coin(int givenAmount) {
        this.givenAmount = givenAmount;
    }

    public int getGivenAmount() {
        return givenAmount;
    }

}
