/*
 * Builds the XML a supplier's note takes when the distribution service hands it out. chave makes a
 * 44-digit key with its modulo 11 digit, nfeProc wraps the whole authorised note with two item
 * blocks from item, and resNFe gives the short summary. The key drives the rest: the note number
 * and check digit inside nfeProc are cut back out of it, so one key yields a matching summary,
 * note and protocol. Dates come from the clock at call time, the same clock that gives the key its
 * yyMM.
 */
package controle;

import java.text.SimpleDateFormat;
import java.util.Date;

import util.Biblioteca;

/** A supplier's NF-e addressed to the company, as the distribution service hands it out (summary and whole note). */
public class NfeManifestacaoApoio {

    /**
     * The issuer CNPJ used in every key, note and summary built here; tests compare the stored
     * issuer against it.
     */
    public static final String CNPJ_FORNECEDOR = "11444777000161";

    /** Access key (44 digits) of a supplier's note number numero, issued this month. */
    public static String chave(int numero) {
        // The key has 43 digits before the check digit: 2 + 4 (yyMM) + 14 (CNPJ) + 2 + 3 + 9
        // (zero-padded number) + 1 + 8. For example, numero 910001 becomes 000910001. A number
        // with more than nine digits would make the key longer.
        String chave = "35" + new SimpleDateFormat("yyMM").format(new Date()) + CNPJ_FORNECEDOR + "55" + "001"
                + String.format("%09d", numero) + "1" + "12345678";
        return chave + Biblioteca.modulo11(chave);
    }

    /** The supplier's authorised note (nfeProc) with two items, addressed to the company. */
    public static String nfeProc(String chave) {
        // One timestamp serves for issue, departure and receipt: local clock time followed by a
        // fixed -03:00 suffix.
        String dh = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "-03:00";
        // Two fields are cut from the key. Characters 25 to 33 hold the number, parsed to drop the
        // padding (000910001 gives 910001), and character 43 is the check digit. The totals are
        // written to match the items: products 25.00 + 20.00 = 45.00, ICMS 4.50 + 3.60 = 8.10, PIS
        // 0.41 + 0.33 = 0.74, COFINS 1.90 + 1.52 = 3.42.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><NFe><infNFe Id=\"NFe" + chave + "\" versao=\"4.00\">"
                + "<ide><cUF>35</cUF><cNF>12345678</cNF><natOp>VENDA DE MERCADORIA</natOp><mod>55</mod><serie>1</serie><nNF>" + Integer.parseInt(chave.substring(25, 34))
                + "</nNF><dhEmi>" + dh + "</dhEmi><dhSaiEnt>" + dh + "</dhSaiEnt><tpNF>1</tpNF><idDest>1</idDest><cMunFG>3550308</cMunFG><tpImp>1</tpImp><tpEmis>1</tpEmis>"
                + "<cDV>" + chave.substring(43) + "</cDV><tpAmb>2</tpAmb><finNFe>1</finNFe><indFinal>0</indFinal><indPres>1</indPres><procEmi>0</procEmi><verProc>FORNECEDOR 1.0</verProc></ide>"
                + "<emit><CNPJ>" + CNPJ_FORNECEDOR + "</CNPJ><xNome>FORNECEDOR TESTE MANIFESTACAO LTDA</xNome><xFant>FORNECEDOR TESTE</xFant><enderEmit><xLgr>RUA DAS INDUSTRIAS</xLgr>"
                + "<nro>500</nro><xBairro>DISTRITO</xBairro><cMun>3550308</cMun><xMun>SAO PAULO</xMun><UF>SP</UF><CEP>01002000</CEP><cPais>1058</cPais><xPais>BRASIL</xPais>"
                + "<fone>1133330000</fone></enderEmit><IE>111111111111</IE><CRT>3</CRT></emit>"
                + "<dest><CNPJ>11222333000181</CNPJ><xNome>EMPRESA EXEMPLO LTDA</xNome><enderDest><xLgr>DAS FLORES</xLgr><nro>100</nro><xBairro>CENTRO</xBairro><cMun>3550308</cMun>"
                + "<xMun>SAO PAULO</xMun><UF>SP</UF><CEP>01001000</CEP><cPais>1058</cPais><xPais>BRASIL</xPais></enderDest><indIEDest>1</indIEDest><IE>110042490114</IE></dest>"
                + item(1, "FT-PAR-01", "PARAFUSO TESTE", "10.0000", "2.50", "25.00", "4.50", "0.41", "1.90")
                + item(2, "FT-POR-02", "PORCA TESTE", "20.0000", "1.00", "20.00", "3.60", "0.33", "1.52")
                + "<total><ICMSTot><vBC>45.00</vBC><vICMS>8.10</vICMS><vICMSDeson>0.00</vICMSDeson><vFCP>0.00</vFCP><vBCST>0.00</vBCST><vST>0.00</vST><vFCPST>0.00</vFCPST>"
                + "<vFCPSTRet>0.00</vFCPSTRet><vProd>45.00</vProd><vFrete>0.00</vFrete><vSeg>0.00</vSeg><vDesc>0.00</vDesc><vII>0.00</vII><vIPI>0.00</vIPI><vIPIDevol>0.00</vIPIDevol>"
                + "<vPIS>0.74</vPIS><vCOFINS>3.42</vCOFINS><vOutro>0.00</vOutro><vNF>45.00</vNF></ICMSTot></total><transp><modFrete>0</modFrete></transp>"
                + "<pag><detPag><tPag>15</tPag><vPag>45.00</vPag></detPag></pag></infNFe></NFe>"
                + "<protNFe versao=\"4.00\"><infProt><tpAmb>2</tpAmb><verAplic>SP_NFE_PL</verAplic><chNFe>" + chave + "</chNFe><dhRecbto>" + dh + "</dhRecbto>"
                + "<nProt>135260000000001</nProt><digVal>AAAA</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe></nfeProc>";
    }

    /**
     * One item with fixed rates of 18.00, 1.65 and 7.60 %. The caller passes the amounts, which
     * must match those rates: 25.00 gives 4.50, 0.41 (0.4125 rounded) and 1.90. The line total
     * also serves as the base of every tax.
     */
    public static String item(int n, String codigo, String nome, String qtd, String unit, String total, String icms, String pis, String cofins) {
        return "<det nItem=\"" + n + "\"><prod><cProd>" + codigo + "</cProd><cEAN>SEM GTIN</cEAN><xProd>" + nome + "</xProd><NCM>73181500</NCM><CFOP>5102</CFOP><uCom>UN</uCom>"
                + "<qCom>" + qtd + "</qCom><vUnCom>" + unit + "</vUnCom><vProd>" + total + "</vProd><cEANTrib>SEM GTIN</cEANTrib><uTrib>UN</uTrib><qTrib>" + qtd + "</qTrib>"
                + "<vUnTrib>" + unit + "</vUnTrib><indTot>1</indTot></prod><imposto><ICMS><ICMS00><orig>0</orig><CST>00</CST><modBC>3</modBC><vBC>" + total + "</vBC>"
                + "<pICMS>18.00</pICMS><vICMS>" + icms + "</vICMS></ICMS00></ICMS><PIS><PISAliq><CST>01</CST><vBC>" + total + "</vBC><pPIS>1.65</pPIS><vPIS>" + pis + "</vPIS></PISAliq></PIS>"
                + "<COFINS><COFINSAliq><CST>01</CST><vBC>" + total + "</vBC><pCOFINS>7.60</pCOFINS><vCOFINS>" + cofins + "</vCOFINS></COFINSAliq></COFINS></imposto></det>";
    }

    /** The summary (resNFe) the service hands out before the recipient manifests. */
    public static String resNFe(String chave) {
        // Uses the same issuer, total of 45.00 and protocol number as nfeProc, so the row stored
        // from this summary is the one the whole note later fills in.
        String dh = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "-03:00";
        return "<resNFe xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"1.01\"><chNFe>" + chave + "</chNFe><CNPJ>" + CNPJ_FORNECEDOR + "</CNPJ>"
                + "<xNome>FORNECEDOR TESTE MANIFESTACAO LTDA</xNome><IE>111111111111</IE><dhEmi>" + dh + "</dhEmi><tpNF>1</tpNF><vNF>45.00</vNF><digVal>AAAA</digVal>"
                + "<dhRecbto>" + dh + "</dhRecbto><nProt>135260000000001</nProt><cSitNFe>1</cSitNFe></resNFe>";
    }

}
