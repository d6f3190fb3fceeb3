// Stand-in for the generated XML-DSig class of the NF-e schema (Signature), with the digest callers read.
package br.com.ctisistemas.dfe.nfe4.schema.enviNFe;

public class SignatureType {

    /**
     * A new object here already holds a SignedInfo; a JAXB-generated class gives null until one is
     * set.
     */
    private SignedInfo signedInfo = new SignedInfo();

    public SignedInfo getSignedInfo() {
        return signedInfo;
    }

    public static class SignedInfo {

        private Reference reference = new Reference();

        public Reference getReference() {
            return reference;
        }
    }

    public static class Reference {

        private byte[] digestValue;

        public byte[] getDigestValue() {
            return digestValue;
        }

        public void setDigestValue(byte[] digestValue) {
            this.digestValue = digestValue;
        }
    }
}
