/*
 * Builds a lookup tree from text lines of two space-separated tokens, a key and a value.
 * loadEntries stores each whole key as a direct child of this node, while loadPhrases walks a key
 * one UTF-16 char at a time and names each step by the char's uppercase hex code. Each node's
 * children map holds the choices for one position, and its next node holds the map for the
 * following position, so a lookup alternates getChild and getNext and reads getValue at the last
 * char. Both loaders lock the node they fill, so two loads into one node run one after the other.
 */
package app.dict;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public final class TrieNode
{

    /**
     * transliteration.
     */
    private String value;
    /**
     * 組字.
     */
    private TrieNode next;
    /**
     * 字集.
     */
    private Hashtable<String, TrieNode> children = new Hashtable<String, TrieNode>();

    /**
     * Holds the value stored for the key that ends at this node, or null if no key ends here.
     */
    public final String getValue()
    {
        return this.value;
    }

    /**
     * Returns the node whose children hold the following character, or null if no longer phrase
     * continues past this node.
     */
    public final TrieNode getNext()
    {
        return this.next;
    }

    /**
     * load word entries.
     *
     * @param inputStream
     *            字表
     * @throws IOException
     *             error loading the data from dict file.
     */
    public final synchronized void loadEntries(final InputStream inputStream)
            throws IOException
    {
        BufferedReader reader = null;
        InputStreamReader isr = null;

        try
        {
            // Decodes the stream with the platform default charset.
            isr = new InputStreamReader(inputStream);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null)
            {
                // Splitting on single spaces means a doubled space gives an empty token, so that
                // line has more than two tokens and is skipped.
                String[] tmp = line.split(" ");

                if (tmp.length == 2)
                {
                    TrieNode node = new TrieNode();
                    node.value = tmp[1];

                    // A repeated key replaces the earlier entry, so the last line wins.
                    this.putChild(tmp[0], node);
                }
            }
        } finally
        {
            if (isr != null)
            {
                isr.close();
            }

            if (reader != null)
            {
                reader.close();
            }
        }
    }

    /**
     * load phrases.
     *
     * @param inputStream
     *            字表
     * @throws IOException
     *             error reading the stream.
     */
    public final synchronized void loadPhrases(final InputStream inputStream)
            throws IOException
    {
        BufferedReader reader = null;
        InputStreamReader isr = null;

        try
        {
            isr = new InputStreamReader(inputStream);
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null)
            {
                String[] tmp = line.split(" ");

                if (tmp.length == 2)
                {
                    String key = tmp[0];
                    String value = tmp[1];

                    // Characters outside the Basic Multilingual Plane become two surrogate chars
                    // and so take two levels of the tree.
                    char[] chars = key.toCharArray();

                    TrieNode node = this;

                    // An empty key, as from a line starting with a space, runs no steps and stores
                    // nothing.
                    for (int i = 0; i < chars.length; i++)
                    {
                        // The child key is the char code in hex with no leading zeros. For
                        // example, 'a' becomes "61", which is the same key a whole entry named
                        // "61" would use in the same map.
                        String ascii = Integer
                                .toHexString(chars[i]).toUpperCase();

                        TrieNode each = node.getChild(ascii);

                        if (each == null)
                        {
                            node.putChild(ascii, new TrieNode());
                            each = node.getChild(ascii);
                        }

                        TrieNode sub = each.next;

                        // Only the last char's node gets the value. A shorter phrase and a longer
                        // one sharing its prefix can both hold values, because the path continues
                        // through next.
                        if (chars.length - 1 == i)
                        {
                            each.value = value;
                            break;
                        } else if (sub == null)
                        {
                            if (chars.length - 1 != i)
                            {
                                // Trace for key "ab": the child "61" is created under this node,
                                // then a new next node is given a pre-made child "62", and the
                                // following step finds "62" there and sets its value.
                                TrieNode temp = new TrieNode();
                                each.next = temp;

                                String ascii2 = Integer
                                        .toHexString(chars[i + 1]).toUpperCase();
                                temp.putChild(ascii2, new TrieNode());

                                node = temp;
                            }
                        } else
                        {
                            // The continuation already exists, so the walk reuses it instead of
                            // replacing it and keeps phrases loaded earlier.
                            node = sub;
                        }
                    }
                }
            }
        } finally
        {
            if (isr != null)
            {
                isr.close();
            }

            if (reader != null)
            {
                reader.close();
            }
        }
    }

    private void putChild(final String word, final TrieNode node)
    {
        children.put(word, node);
    }

    public final TrieNode getChild(final String word)
    {
        return children.get(word);
    }
}
