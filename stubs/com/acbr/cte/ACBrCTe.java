/*
 * Stand-in for com.acbr.cte.ACBrCTe, the Java binding of the native ACBrLibCTe library, which
 * cannot be had here. It keeps the settings written to it (in memory, per section) and the CT-e
 * XMLs loaded into it, and writes the DACTE PDF itself with iText from that XML, at the PathPDF and
 * NomeDocumento of the DACTe section. A loaded event (procEventoCTe, e.g. a correction letter) is
 * printed as its event report instead.
 */
package com.acbr.cte;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.acbr.ACBrSessao;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.BarcodeQRCode;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

public class ACBrCTe {

    private final Map<ACBrSessao, Map<String, String>> configuracoes = new HashMap<>();
    private final List<org.w3c.dom.Document> documentos = new ArrayList<>();

    private static final Font ROTULO = new Font(Font.FontFamily.HELVETICA, 6, Font.NORMAL, BaseColor.DARK_GRAY);
    private static final Font VALOR = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL);
    private static final Font NEGRITO = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD);
    private static final Font TITULO = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD);

    /**
     * The ini path and crypt key are ignored and nothing is initialised here, unlike the library
     * binding, whose constructor loads that ini file into the native library.
     */
    public ACBrCTe(String eArqConfig, String eChaveCrypt) throws Exception {
    }

    /**
     * This only empties the list of loaded XMLs, unlike the library's finalizar, which also shuts
     * down and frees the native library instance.
     */
    public void finalizar() throws Exception {
        documentos.clear();
    }

    /**
     * Values are kept as strings in this object's map and never reach an ini file, unlike the
     * library, which stores them in its loaded settings, from which configGravar can save them.
     */
    public void configGravarValor(ACBrSessao eSessao, String eChave, Object value) throws Exception {
        configuracoes.computeIfAbsent(eSessao, s -> new HashMap<>()).put(eChave, value == null ? "" : value.toString());
    }

    public String configLerValor(ACBrSessao eSessao, String eChave) throws Exception {
        Map<String, String> secao = configuracoes.get(eSessao);
        return secao == null || secao.get(eChave) == null ? "" : secao.get(eChave);
    }

    /**
     * Loads a CT-e (cteProc or CTe) given as a file path or as the XML text itself.
     */
    public void carregarXml(String eArquivoOuXML) throws Exception {
        String xml = eArquivoOuXML.trim().startsWith("<") ? eArquivoOuXML
                : new String(Files.readAllBytes(new File(eArquivoOuXML).toPath()), StandardCharsets.UTF_8);
        DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
        fabrica.setNamespaceAware(true);
        documentos.add(fabrica.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))));
    }

    public void limparLista() throws Exception {
        documentos.clear();
    }

    /**
     * Writes the DACTE of the loaded CT-e to DACTe.PathPDF + DACTe.NomeDocumento.
     */
    public void imprimirPDF() throws Exception {
        String pasta = configLerValor(ACBrSessao.DACTe, "PathPDF");
        String nome = configLerValor(ACBrSessao.DACTe, "NomeDocumento");
        if (nome.isEmpty()) {
            nome = chave(documentos.get(0)) + "-cte.pdf";
        }
        new File(pasta).mkdirs();
        try (FileOutputStream saida = new FileOutputStream(new File(pasta, nome))) {
            saida.write(gerarPdf());
        }
    }

    /**
     * The DACTE is written as a PDF file, just as imprimirPDF does, unlike the library's imprimir,
     * which sends it to a printer.
     */
    public void imprimir() throws Exception {
        imprimirPDF();
    }

    /**
     * The DACTE as Base64 text.
     */
    public String salvarPDF() throws Exception {
        return Base64.getEncoder().encodeToString(gerarPdf());
    }

    private static String chave(org.w3c.dom.Document doc) {
        Element inf = (Element) doc.getElementsByTagNameNS("*", "infCte").item(0);
        return inf == null ? "" : inf.getAttribute("Id").replace("CTe", "");
    }

    private static Element elemento(Element pai, String tag) {
        if (pai == null) {
            return null;
        }
        NodeList l = pai.getElementsByTagNameNS("*", tag);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    private static String txt(Element pai, String tag) {
        Element e = elemento(pai, tag);
        return e == null ? "" : e.getTextContent();
    }

    private static String dinheiro(String v) {
        if (v == null || v.isEmpty()) {
            return "";
        }
        return new java.text.DecimalFormat("#,##0.00").format(new BigDecimal(v));
    }

    private static String dataHora(String v) {
        if (v == null || v.length() < 19) {
            return v == null ? "" : v;
        }
        return v.substring(8, 10) + "/" + v.substring(5, 7) + "/" + v.substring(0, 4) + " " + v.substring(11, 19);
    }

    private static String documento(Element pessoa) {
        String cnpj = txt(pessoa, "CNPJ");
        if (cnpj.length() == 14) {
            return cnpj.substring(0, 2) + "." + cnpj.substring(2, 5) + "." + cnpj.substring(5, 8) + "/" + cnpj.substring(8, 12) + "-" + cnpj.substring(12);
        }
        return txt(pessoa, "CPF");
    }

    private static PdfPCell celula(String rotulo, String valor, int colunas) {
        Phrase frase = new Phrase();
        frase.add(new Phrase(rotulo + "\n", ROTULO));
        frase.add(new Phrase(valor == null ? "" : valor, VALOR));
        PdfPCell c = new PdfPCell(frase);
        c.setColspan(colunas);
        c.setPadding(3);
        return c;
    }

    private static PdfPCell titulo(String texto, int colunas) {
        PdfPCell c = new PdfPCell(new Phrase(texto, NEGRITO));
        c.setColspan(colunas);
        c.setBackgroundColor(new BaseColor(230, 230, 230));
        c.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        return c;
    }

    private static void parte(PdfPTable t, String nome, Element p, String tagEndereco) {
        Element end = elemento(p, tagEndereco);
        String endereco = p == null ? "" : txt(end, "xLgr") + ", " + txt(end, "nro") + " " + txt(end, "xCpl") + " - " + txt(end, "xBairro");
        PdfPCell c = celula(nome, p == null ? "" : txt(p, "xNome") + "\n" + endereco + "\n" + txt(end, "xMun") + " - " + txt(end, "UF")
                + "  CEP " + txt(end, "CEP") + "\nCNPJ/CPF " + documento(p) + "   IE " + txt(p, "IE") + "   Fone " + txt(p, "fone"), 1);
        t.addCell(c);
    }

    private byte[] gerarPdf() throws Exception {
        if (documentos.isEmpty()) {
            throw new Exception("Nenhum CT-e carregado.");
        }
        org.w3c.dom.Document xml = documentos.get(documentos.size() - 1);
        Element raiz = xml.getDocumentElement();
        if (raiz.getLocalName().startsWith("procEvento") || raiz.getLocalName().equals("eventoCTe")) {
            return gerarPdfEvento(raiz);
        }
        Element inf = elemento(raiz, "infCte");
        Element ide = elemento(inf, "ide");
        Element emit = elemento(inf, "emit");
        Element prot = elemento(raiz, "infProt");
        String chave = chave(xml);

        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        String mm = configLerValor(ACBrSessao.DACTe, "MargemEsquerda");
        float margem = 2.835f * (mm.isEmpty() ? 4 : Float.parseFloat(mm));
        Document pdf = new Document(PageSize.A4, margem, margem, margem, margem);
        PdfWriter escritor = PdfWriter.getInstance(pdf, saida);
        pdf.open();

        PdfPTable cab = new PdfPTable(new float[]{4, 3, 3});
        cab.setWidthPercentage(100);
        Element ender = elemento(emit, "enderEmit");
        String logo = configLerValor(ACBrSessao.DACTe, "PathLogo");
        PdfPCell emitente = new PdfPCell();
        emitente.setPadding(4);
        if (!logo.isEmpty() && new File(logo).exists()) {
            try {
                Image img = Image.getInstance(logo);
                img.scaleToFit(120, 40);
                emitente.addElement(img);
            } catch (Exception e) {
            }
        }
        emitente.addElement(new Paragraph(txt(emit, "xNome"), NEGRITO));
        emitente.addElement(new Paragraph(txt(ender, "xLgr") + ", " + txt(ender, "nro") + " - " + txt(ender, "xBairro") + "\n"
                + txt(ender, "xMun") + " - " + txt(ender, "UF") + "  CEP " + txt(ender, "CEP") + "  Fone " + txt(ender, "fone") + "\nCNPJ "
                + documento(emit) + "   IE " + txt(emit, "IE"), VALOR));
        cab.addCell(emitente);
        PdfPCell dacte = new PdfPCell(new Phrase("DACTE\nDocumento Auxiliar do Conhecimento\nde Transporte Eletrônico\n\nMODAL: "
                + ("01".equals(txt(ide, "modal")) ? "RODOVIÁRIO" : txt(ide, "modal")), TITULO));
        dacte.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        cab.addCell(dacte);
        PdfPTable num = new PdfPTable(3);
        num.addCell(celula("MODELO", txt(ide, "mod"), 1));
        num.addCell(celula("SÉRIE", txt(ide, "serie"), 1));
        num.addCell(celula("NÚMERO", txt(ide, "nCT"), 1));
        num.addCell(celula("DATA E HORA DE EMISSÃO", dataHora(txt(ide, "dhEmi")), 3));
        num.addCell(celula("FOLHA", "1/1", 3));
        PdfPCell cNum = new PdfPCell(num);
        cNum.setPadding(0);
        cab.addCell(cNum);
        pdf.add(cab);

        PdfPTable chaves = new PdfPTable(new float[]{7, 3});
        chaves.setWidthPercentage(100);
        PdfPTable esquerda = new PdfPTable(1);
        Barcode128 barras = new Barcode128();
        barras.setCode(chave);
        barras.setFont(null);
        barras.setBarHeight(30);
        PdfPCell cBarras = new PdfPCell(barras.createImageWithBarcode(escritor.getDirectContent(), null, null), true);
        cBarras.setPadding(4);
        esquerda.addCell(cBarras);
        esquerda.addCell(celula("CHAVE DE ACESSO", chave.replaceAll("(.{4})", "$1 ").trim(), 1));
        esquerda.addCell(celula("PROTOCOLO DE AUTORIZAÇÃO DE USO", prot == null ? "" : txt(prot, "nProt") + " - " + dataHora(txt(prot, "dhRecbto")), 1));
        esquerda.addCell(celula("TIPO DO CT-E / TIPO DO SERVIÇO", tipoCte(txt(ide, "tpCTe")) + " / " + tipoServico(txt(ide, "tpServ")), 1));
        PdfPCell cEsq = new PdfPCell(esquerda);
        cEsq.setPadding(0);
        chaves.addCell(cEsq);
        String qr = txt(raiz, "qrCodCTe");
        PdfPCell cQr = qr.isEmpty() ? new PdfPCell(new Phrase("")) : new PdfPCell(new BarcodeQRCode(qr, 120, 120, null).getImage(), false);
        cQr.setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        cQr.setVerticalAlignment(com.itextpdf.text.Element.ALIGN_MIDDLE);
        chaves.addCell(cQr);
        pdf.add(chaves);

        PdfPTable prest = new PdfPTable(2);
        prest.setWidthPercentage(100);
        prest.addCell(celula("CFOP - NATUREZA DA PRESTAÇÃO", txt(ide, "CFOP") + " - " + txt(ide, "natOp"), 2));
        prest.addCell(celula("INÍCIO DA PRESTAÇÃO", txt(ide, "xMunIni") + " - " + txt(ide, "UFIni"), 1));
        prest.addCell(celula("TÉRMINO DA PRESTAÇÃO", txt(ide, "xMunFim") + " - " + txt(ide, "UFFim"), 1));
        parte(prest, "REMETENTE", elemento(inf, "rem"), "enderReme");
        parte(prest, "DESTINATÁRIO", elemento(inf, "dest"), "enderDest");
        parte(prest, "EXPEDIDOR", elemento(inf, "exped"), "enderExped");
        parte(prest, "RECEBEDOR", elemento(inf, "receb"), "enderReceb");
        Element toma4 = elemento(ide, "toma4");
        String toma = toma4 != null ? "4" : txt(elemento(ide, "toma3"), "toma");
        String[] nomes = {"REMETENTE", "EXPEDIDOR", "RECEBEDOR", "DESTINATÁRIO", "OUTROS"};
        String[][] tags = {{"rem", "enderReme"}, {"exped", "enderExped"}, {"receb", "enderReceb"}, {"dest", "enderDest"}};
        int iToma = toma.matches("[0-4]") ? Integer.parseInt(toma) : -1;
        PdfPTable tTom = new PdfPTable(1);
        if (iToma == 4) {
            parte(tTom, "TOMADOR DO SERVIÇO (" + nomes[4] + ")", toma4, "enderToma");
        } else if (iToma >= 0) {
            parte(tTom, "TOMADOR DO SERVIÇO (" + nomes[iToma] + ")", elemento(inf, tags[iToma][0]), tags[iToma][1]);
        }
        PdfPCell cTom = new PdfPCell(tTom);
        cTom.setColspan(2);
        cTom.setPadding(0);
        prest.addCell(cTom);
        pdf.add(prest);

        Element carga = elemento(inf, "infCarga");
        PdfPTable tCarga = new PdfPTable(3);
        tCarga.setWidthPercentage(100);
        tCarga.addCell(celula("PRODUTO PREDOMINANTE", txt(carga, "proPred"), 1));
        tCarga.addCell(celula("OUTRAS CARACTERÍSTICAS DA CARGA", txt(carga, "xOutCat"), 1));
        tCarga.addCell(celula("VALOR TOTAL DA CARGA", dinheiro(txt(carga, "vCarga")), 1));
        NodeList qs = carga == null ? null : carga.getElementsByTagNameNS("*", "infQ");
        StringBuilder quantidades = new StringBuilder();
        String[] unidades = {"M3", "KG", "TON", "UNIDADE", "LITROS", "MMBTU"};
        for (int i = 0; qs != null && i < qs.getLength(); i++) {
            Element q = (Element) qs.item(i);
            String u = txt(q, "cUnid");
            quantidades.append(txt(q, "tpMed")).append(": ").append(txt(q, "qCarga")).append(' ')
                    .append(u.matches("0[0-5]") ? unidades[Integer.parseInt(u)] : u).append("   ");
        }
        tCarga.addCell(celula("QUANTIDADE DA CARGA", quantidades.toString(), 3));
        pdf.add(tCarga);

        Element vPrest = elemento(inf, "vPrest");
        PdfPTable tValor = new PdfPTable(4);
        tValor.setWidthPercentage(100);
        tValor.addCell(titulo("COMPONENTES DO VALOR DA PRESTAÇÃO DO SERVIÇO", 4));
        NodeList comps = vPrest == null ? null : vPrest.getElementsByTagNameNS("*", "Comp");
        for (int i = 0; comps != null && i < comps.getLength(); i++) {
            Element c = (Element) comps.item(i);
            tValor.addCell(celula(txt(c, "xNome"), dinheiro(txt(c, "vComp")), 1));
        }
        tValor.completeRow();
        tValor.addCell(celula("VALOR TOTAL DO SERVIÇO", dinheiro(txt(vPrest, "vTPrest")), 2));
        tValor.addCell(celula("VALOR A RECEBER", dinheiro(txt(vPrest, "vRec")), 2));
        pdf.add(tValor);

        Element icms = elemento(elemento(inf, "imp"), "ICMS");
        Element grupo = null;
        for (Node x = icms == null ? null : icms.getFirstChild(); x != null; x = x.getNextSibling()) {
            if (x instanceof Element) {
                grupo = (Element) x;
            }
        }
        PdfPTable tImp = new PdfPTable(5);
        tImp.setWidthPercentage(100);
        tImp.addCell(titulo("INFORMAÇÕES RELATIVAS AO IMPOSTO", 5));
        tImp.addCell(celula("SITUAÇÃO TRIBUTÁRIA", grupo == null ? "" : txt(grupo, "CST") + " - " + grupo.getLocalName(), 1));
        tImp.addCell(celula("BASE DE CÁLCULO", dinheiro(grupo == null ? "" : txt(grupo, "vBC") + txt(grupo, "vBCOutraUF") + txt(grupo, "vBCSTRet")), 1));
        tImp.addCell(celula("ALÍQ. ICMS", dinheiro(grupo == null ? "" : txt(grupo, "pICMS") + txt(grupo, "pICMSOutraUF") + txt(grupo, "pICMSSTRet")), 1));
        tImp.addCell(celula("VALOR ICMS", dinheiro(grupo == null ? "" : txt(grupo, "vICMS") + txt(grupo, "vICMSOutraUF") + txt(grupo, "vICMSSTRet")), 1));
        tImp.addCell(celula("% RED. BC", dinheiro(grupo == null ? "" : txt(grupo, "pRedBC") + txt(grupo, "pRedBCOutraUF")), 1));
        pdf.add(tImp);

        PdfPTable tDocs = new PdfPTable(new float[]{2, 6, 2});
        tDocs.setWidthPercentage(100);
        tDocs.addCell(titulo("DOCUMENTOS ORIGINÁRIOS", 3));
        Element infDoc = elemento(inf, "infDoc");
        for (Node x = infDoc == null ? null : infDoc.getFirstChild(); x != null; x = x.getNextSibling()) {
            if (!(x instanceof Element)) {
                continue;
            }
            Element d = (Element) x;
            if (d.getLocalName().equals("infNFe")) {
                tDocs.addCell(celula("TIPO DOC", "NF-E", 1));
                tDocs.addCell(celula("CHAVE DE ACESSO", txt(d, "chave"), 1));
                tDocs.addCell(celula("SÉRIE/NRO. DOCUMENTO", txt(d, "chave").length() == 44
                        ? Integer.parseInt(txt(d, "chave").substring(22, 25)) + "/" + Integer.parseInt(txt(d, "chave").substring(25, 34)) : "", 1));
            } else if (d.getLocalName().equals("infNF")) {
                tDocs.addCell(celula("TIPO DOC", "NF " + txt(d, "mod"), 1));
                tDocs.addCell(celula("CNPJ/CPF EMITENTE", documento(elemento(inf, "rem")) + "   Valor " + dinheiro(txt(d, "vNF")), 1));
                tDocs.addCell(celula("SÉRIE/NRO. DOCUMENTO", txt(d, "serie") + "/" + txt(d, "nDoc"), 1));
            } else {
                tDocs.addCell(celula("TIPO DOC", "OUTROS " + txt(d, "tpDoc"), 1));
                tDocs.addCell(celula("DESCRIÇÃO", txt(d, "descOutros") + "   Valor " + dinheiro(txt(d, "vDocFisc")), 1));
                tDocs.addCell(celula("NRO. DOCUMENTO", txt(d, "nDoc"), 1));
            }
        }
        pdf.add(tDocs);

        PdfPTable tObs = new PdfPTable(2);
        tObs.setWidthPercentage(100);
        tObs.addCell(celula("OBSERVAÇÕES", txt(elemento(inf, "compl"), "xObs") + " " + txt(elemento(inf, "imp"), "infAdFisco"), 2));
        tObs.addCell(titulo("DADOS ESPECÍFICOS DO MODAL RODOVIÁRIO", 2));
        tObs.addCell(celula("RNTRC DA EMPRESA", txt(elemento(inf, "rodo"), "RNTRC"), 1));
        tObs.addCell(celula("USO EXCLUSIVO DO EMISSOR DO CT-E", txt(elemento(inf, "compl"), "xEmi"), 1));
        pdf.add(tObs);

        String marca = null;
        if ("1".equals(configLerValor(ACBrSessao.DACTe, "CTeCancelada")) || (prot != null && "101".equals(txt(prot, "cStat")))) {
            marca = "CANCELADO";
        } else if ("2".equals(txt(ide, "tpAmb"))) {
            marca = "SEM VALOR FISCAL";
        }
        if (marca != null) {
            PdfContentByte sobre = escritor.getDirectContent();
            sobre.saveState();
            PdfGState transparencia = new PdfGState();
            transparencia.setFillOpacity(0.25f);
            sobre.setGState(transparencia);
            ColumnText.showTextAligned(sobre, com.itextpdf.text.Element.ALIGN_CENTER,
                    new Phrase(marca, new Font(Font.FontFamily.HELVETICA, 60, Font.BOLD, BaseColor.RED)),
                    PageSize.A4.getWidth() / 2, PageSize.A4.getHeight() / 2, 45);
            sobre.restoreState();
        }
        pdf.close();
        return saida.toByteArray();
    }

    /**
     * Report of a CT-e event: key, type, sequence, protocol and, for a correction letter, the
     * corrected fields and the conditions of use.
     */
    private byte[] gerarPdfEvento(Element raiz) throws Exception {
        Element evento = elemento(raiz, "infEvento");
        Element retorno = elemento(elemento(raiz, "retEventoCTe"), "infEvento");
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        Document pdf = new Document(PageSize.A4, 30, 30, 30, 30);
        PdfWriter.getInstance(pdf, saida);
        pdf.open();
        pdf.add(new Paragraph("EVENTO DO CT-E - " + txt(evento, "descEvento").toUpperCase(), TITULO));
        PdfPTable t = new PdfPTable(3);
        t.setWidthPercentage(100);
        t.setSpacingBefore(8);
        t.addCell(celula("CHAVE DE ACESSO DO CT-E", txt(evento, "chCTe"), 3));
        t.addCell(celula("TIPO DO EVENTO", txt(evento, "tpEvento"), 1));
        t.addCell(celula("SEQUÊNCIA", txt(evento, "nSeqEvento"), 1));
        t.addCell(celula("DATA DO EVENTO", dataHora(txt(evento, "dhEvento")), 1));
        t.addCell(celula("PROTOCOLO", txt(retorno, "nProt"), 1));
        t.addCell(celula("DATA DO REGISTRO", dataHora(txt(retorno, "dhRegEvento")), 1));
        t.addCell(celula("SITUAÇÃO", txt(retorno, "cStat") + " - " + txt(retorno, "xMotivo"), 1));
        NodeList correcoes = evento.getElementsByTagNameNS("*", "infCorrecao");
        if (correcoes.getLength() > 0) {
            t.addCell(titulo("CORREÇÕES", 3));
            for (int i = 0; i < correcoes.getLength(); i++) {
                Element c = (Element) correcoes.item(i);
                t.addCell(celula("GRUPO", txt(c, "grupoAlterado"), 1));
                t.addCell(celula("CAMPO", txt(c, "campoAlterado") + (txt(c, "nroItemAlterado").isEmpty() ? "" : " (item " + txt(c, "nroItemAlterado") + ")"), 1));
                t.addCell(celula("VALOR CORRETO", txt(c, "valorAlterado"), 1));
            }
            t.addCell(celula("CONDIÇÕES DE USO", txt(evento, "xCondUso"), 3));
        }
        if (!txt(evento, "xJust").isEmpty()) {
            t.addCell(celula("JUSTIFICATIVA", txt(evento, "xJust"), 3));
        }
        pdf.add(t);
        pdf.close();
        return saida.toByteArray();
    }

    private static String tipoCte(String v) {
        switch (v) {
            case "0":
                return "NORMAL";
            case "1":
                return "COMPLEMENTO";
            case "2":
                return "ANULAÇÃO";
            case "3":
                return "SUBSTITUTO";
            default:
                return v;
        }
    }

    private static String tipoServico(String v) {
        switch (v) {
            case "0":
                return "NORMAL";
            case "1":
                return "SUBCONTRATAÇÃO";
            case "2":
                return "REDESPACHO";
            case "3":
                return "REDESPACHO INTERMEDIÁRIO";
            case "4":
                return "SERVIÇO VINCULADO A MULTIMODAL";
            default:
                return v;
        }
    }
}
