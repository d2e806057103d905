package app.pinyin.format;

/**
 * Specify how to output Chinese pinyin.
 */
public final class PinyinFormat
{

    /**
     * VCharType is the default v with umlaut letter format. the default value is
     * {@link VCharType#withUAndColon}.
     */
    private VCharType vCharType;

    /**
     * CaseType is the default case format. the default value is
     * {@link CaseType#lowerCase}.
     */
    private CaseType caseType;

    /**
     * ToneType is the default tone format. the default value is
     * {@link ToneType#withToneNumber}.
     */
    private ToneType toneType;

    /**
     * Constructor, the default format will be CaseType lowerCase, ToneType
     * withToneNumber and VCharType withUAndColon.
     */
    public PinyinFormat()
    {
        // Every field gets a non-null default here, so getters return non-null until a setter is
        // given null.
        super();
        this.vCharType = VCharType.withUAndColon;
        this.caseType = CaseType.lowerCase;
        this.toneType = ToneType.withToneNumber;
    }

    /**
     * Get the CaseType.
     *
     * @see CaseType
     *
     * @return the case format
     */
    public final CaseType getCaseType()
    {
        return this.caseType;
    }

    /**
     * set CaseType.
     *
     * @param caseType
     *            the case format
     * @see CaseType
     */
    public final void setCaseType(final CaseType caseType)
    {
        this.caseType = caseType;
    }

    /**
     * Get the ToneType.
     *
     * @see ToneType
     *
     * @return the tone format
     */
    public final ToneType getToneType()
    {
        return this.toneType;
    }

    /**
     * set ToneType.
     *
     * @param toneType
     *            the tone format type
     * @see ToneType
     */
    public final void setToneType(final ToneType toneType)
    {
        // Null is stored as given; no check is made.
        this.toneType = toneType;
    }

    /**
     * Get v with umlaut letter format.
     *
     * @see VCharType
     *
     * @return v with umlaut letter format.
     */
    public final VCharType getVCharType()
    {

        return this.vCharType;
    }

    /**
     * set VCharType.
     *
     * @param vCharType
     *            the v with umlaut letter format
     * @see VCharType
     */
    public final void setVCharType(final VCharType vCharType)
    {
        // Null is accepted and stored unchanged.
        this.vCharType = vCharType;
    }
}
