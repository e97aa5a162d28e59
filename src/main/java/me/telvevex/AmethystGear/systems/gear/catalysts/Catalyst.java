/*
 * Models a catalyst as an element plus a level from 1 to getMax. getString shows the level as a
 * Roman numeral, effectivenessVS gives a bonus against the element it beats, and upgrade raises
 * the level by one.
 */
package me.telvevex.AmethystGear.systems.gear.catalysts;

import me.telvevex.AmethystGear.systems.gear.ELEMENT_TYPE;

public class Catalyst implements Cloneable {
    public int level;
    public ELEMENT_TYPE element;

    public Catalyst(int level, ELEMENT_TYPE element) {
        this.level = level;
        this.element = element;
    }

    public boolean isSame(Catalyst catalyst) {
        return (element == catalyst.element && level == catalyst.level);
    }

    public String getString() {
        return element.namePretty() + " " + getIntToRoman(level);
    }

    /**
     * Only levels 1 to 5 have a numeral; any other value, such as 0 or 6, yields "Invalid level: "
     * followed by the number.
     */
    private String getIntToRoman(int amt) {
        switch (amt) {
            case 1:
                return "I";
            case 2:
                return "II";
            case 3:
                return "III";
            case 4:
                return "IV";
            case 5:
                return "V";
            default:
                return "Invalid level: " + amt;
        }
    }

    /**
     * The bonus is level times 5 when this element beats the opponent's: DARK and LIGHT beat each
     * other, WATER beats FIRE, FIRE beats EARTH, and EARTH beats WATER. A level 3 WATER catalyst
     * against FIRE gives 15; any other pairing gives 0, and the opponent's level plays no part.
     */
    public int effectivenessVS(Catalyst opponent) {
        boolean effective = false;
        switch(element) {
            case DARK:
                if (opponent.element == ELEMENT_TYPE.LIGHT)
                    effective = true;
                break;
            case LIGHT:
                if (opponent.element == ELEMENT_TYPE.DARK)
                    effective = true;
                break;
            case WATER:
                if (opponent.element == ELEMENT_TYPE.FIRE)
                    effective = true;
                break;
            case FIRE:
                if (opponent.element == ELEMENT_TYPE.EARTH)
                    effective = true;
                break;
            case EARTH:
                if (opponent.element == ELEMENT_TYPE.WATER)
                    effective = true;
                break;
        }
        return effective ? level * 5 : 0;
    }

    public boolean isMax() {
        return level >= getMax();
    }

    public static int getMax() {
        return 5;
    }

    /**
     * There is no bound check here; isMax is the cap test.
     */
    public void upgrade() {
        level++;
    }

    @Override
    public Catalyst clone()
    {
        try
        {
            return (Catalyst) super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            // This cannot happen because the class implements Cloneable; the shallow copy only
            // holds an int and an enum constant.
            throw new AssertionError();
        }
    }
}
