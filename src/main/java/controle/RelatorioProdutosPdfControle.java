/*
 * Builds three PDF reports over stock-controlled products and returns each one as a temporary
 * file. The first is a purchasing report with suggested order quantities, the second values stock
 * at sale price, and the third is an inventory at cost as of a base date. Each public method reads
 * its filters from a parameter map, calls abreConexao, and writes the same layout through iText:
 * company header, title, filter summary, product table and totals row. It runs its queries through
 * the inherited em and calls fechaConexao in a finally block. The methods share no fields, and
 * each returns null when writing the PDF raises IOException or DocumentException.
 */
package controle;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.Empresa;
import modelo.Fornecedores;
import modelo.Grupos;
import modelo.Marcas;
import modelo.Produtos;

import util.Biblioteca;
import util.Config;
import util.Dominio;
import util.ItemCombo2;

/**
 * Extends ControleGenerico for abreConexao, fechaConexao and the em field used to create queries.
 * Each report method calls abreConexao before its first query and leaves fechaConexao to its
 * finally block, which also runs on the null-returning failure paths.
 */
public class RelatorioProdutosPdfControle extends ControleGenerico {

    /**
     * Produces the purchasing report. Each matching product gets one row with current stock, the
     * quantities needed to reach its minimum, ideal and maximum stock levels, its unit cost, and
     * its last purchase and sale dates. The totals row gives item count, summed stock and summed
     * unit cost. Expects situacaoCodigo and tipoEstoqueCodigo as Integer objects, and ordenar and
     * tipoOrdem as values whose text is numeric. The supplier, grupo and marca codes are optional.
     */
    public File relatorioProdutos(Map parametros) {
        abreConexao();

        // The current epoch milliseconds become the prefix of the temporary file name.
        long dateTime = (new Date()).getTime();

        int fornecedorCodigo = 0;
        try {
            fornecedorCodigo = Integer.parseInt(parametros.get("fornecedorCodigo").toString());
        } catch (Exception e) {
        }

        int grupoCodigo = 0;
        try {
            grupoCodigo = Integer.parseInt(parametros.get("grupoCodigo").toString());
        } catch (Exception e) {
        }

        int marcaCodigo = 0;
        try {
            marcaCodigo = Integer.parseInt(parametros.get("marcaCodigo").toString());
        } catch (Exception e) {
        }

        // Both values are cast straight to Integer, so the map must hold Integer objects under
        // these keys. A String value throws ClassCastException, and an absent key throws
        // NullPointerException when unboxed. A code of 0 means no filter for either.
        int situacaoCodigo = (Integer) parametros.get("situacaoCodigo");
        int tipoEstoqueCodigo = (Integer) parametros.get("tipoEstoqueCodigo");
        // ordenar goes through toString, so an Integer or a numeric String both work. A tipoOrdem
        // of 1 selects ascending order; any other number, including 0 and 2, selects DESC.
        int ordenar = Integer.parseInt(parametros.get("ordenar").toString());
        String tipoOrdem = (Integer.parseInt(parametros.get("tipoOrdem").toString()) == 1 ? "ASC" : "DESC");

        Empresa empresa = new EmpresaControle().dadosEmpresa();
        String imgLogo = "";

        // The logo is used only when the company has a logo file name and that file exists under
        // the imagens folder of Config.DIRETORIO_APLICACAO, with the path joined by backslashes. A
        // null file name makes toString throw, the catch absorbs it, and imgLogo stays empty, so
        // no image is loaded.
        try {
            if (!empresa.getImagemLogotipo().toString().equals("")) {
                File fileLogo = new File(Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo());
                if (fileLogo.exists()) {
                    imgLogo = Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo();
                }
            }
        } catch (Exception e) {
        }

        File file = null;

        // A4 portrait with 20-point margins on all four sides; tables set to 100% span the width
        // left between the margins.
        Document pdf = new Document(PageSize.A4, 20, 20, 20, 20);

        try {
            Image img = null;

            // The image is loaded inside the try, so a failure to read it reaches the catch blocks
            // below. Its width percentage of 90 sizes it relative to the cell it is added to.
            if (!imgLogo.equals("")) {
                img = Image.getInstance(imgLogo);
                img.setWidthPercentage(90);
            }

            // createTempFile appends its own unique characters to the millisecond prefix, so two
            // reports started in the same millisecond still get different files. The writer has to
            // be attached before open, and open has to come before any pdf.add.
            file = File.createTempFile("" + dateTime, ".pdf");
            PdfWriter.getInstance(pdf, new FileOutputStream(file));
            pdf.open();

            // espaco is a 2-point font used only for the one-space paragraphs that leave a thin
            // gap between consecutive tables.
            Font espaco = new Font(Font.FontFamily.HELVETICA, 2, Font.NORMAL, GrayColor.BLACK);
            Font font8 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, GrayColor.BLACK);
            Font font8Bold = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD, GrayColor.BLACK);
            Font font9 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL, GrayColor.BLACK);
            Font font9Bold = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD, GrayColor.BLACK);
            Font font10 = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, GrayColor.BLACK);
            Font font10Bold = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, GrayColor.BLACK);
            Font font12 = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, GrayColor.BLACK);
            Font font12Bold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD, GrayColor.BLACK);

            // The company block is appended line by line inside one try. If a related object such
            // as the address type, city or state is null, the chain throws partway through. The
            // header then shows only the lines built before that point instead of the report
            // failing.
            String cab2 = "";
            try {
                cab2 += empresa.getRazaoSocial() + "\n";
                cab2 += empresa.getNomeFantasia() + "\n";
                cab2 += empresa.getTipoEndereco().getDescricao() + " " + empresa.getLogradouro() + ", nº " + empresa.getNumero() + " - " + empresa.getBairro() + "\n";
                cab2 += empresa.getCidades().getDescricao() + " - " + empresa.getCidades().getEstados().getSigla() + "\n";
                cab2 += "CEP: " + empresa.getCep();
            } catch (Exception e) {
            }

            String cab3 = "";
            try {
                // The CNPJ is shown when Biblioteca.somenteNumeros of it has length 14; otherwise
                // the CPF is shown. The mobile number is joined to the phone with a vertical bar
                // only when it is not null.
                cab3 += "CPF/CNPJ: " + (Biblioteca.somenteNumeros(empresa.getCnpj()).length() == 14 ? empresa.getCnpj() : empresa.getCpf()) + "\n";
                cab3 += "IE: " + empresa.getInscricaoEstadual() + "\n";
                cab3 += "Telefone: " + empresa.getTelefone() + "";
                if (empresa.getCelular() != null) cab3 += " | " + empresa.getCelular() + "";
                cab3 += "\n";
                cab3 += "E-mail: " + empresa.getEmail() + "\n";
                cab3 += "Site: " + empresa.getSite();
            } catch (Exception e) {
            }

            /* CABEÇALHO */
            PdfPTable tabela = new PdfPTable(1);
            // The header is a one-column outer table wrapping a three-column inner table. The
            // outer cell keeps its default border around the whole block, while the inner cells
            // set NO_BORDER.
            tabela.setWidthPercentage(100);

            /* TABELA INTERNA PARA CABEÇALHO */
            PdfPTable tabelaInterna = new PdfPTable(3);
            tabelaInterna.setWidthPercentage(100);
            // The relative widths 13, 44 and 43 sum to 100. The logo column therefore gets 13% of
            // the table width, and the two text blocks share the remaining 87%.
            tabelaInterna.setWidths(new int[]{13, 44, 43});

            /* CEL 1: LOGO */
            PdfPCell celula = new PdfPCell();
            celula.addElement(img);
            PdfPCell celulaLogo = celula;
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell celulaLogoAlinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setFixedHeight(70);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* CEL 2: DADOS DA EMPRESA */
            celula = new PdfPCell(new Paragraph(cab2, font9));
            PdfPCell celulaCab2 = celula;
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            PdfPCell celulaCab2Alinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* CEL 3: DADOS 2 EMPRESA */
            celula = new PdfPCell(new Paragraph(cab3, font9));
            PdfPCell celulaCab3 = celula;
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            PdfPCell celulaCab3Alinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* ADD TABELA INTERNA */
            tabela.addCell(tabelaInterna);

            /* ADD NO DOCUMENTO PDF */
            pdf.add(tabela);

            Paragraph p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TITULO */
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100);

            /* TITULO */
            PdfPCell celulaTabela = new PdfPCell(new Paragraph("RELATÓRIO DE PRODUTOS - COMPRAS", font10Bold));
            PdfPCell celulaTitulo = celulaTabela;
            // The title is a single bordered cell, centred, with 4 points of padding on every
            // side.
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            celulaTabela.setPadding(4);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);
            p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TABELA PARAMETROS */
            tabela = new PdfPTable(3);
            // The supplier column gets half the width and marca and grupo a quarter each. Every
            // parameter cell wraps a borderless one-column table that stacks a plain label above
            // the bold value.
            tabela.setWidthPercentage(100);

            /* DADOS DA TABELA */
            tabela.setWidths(new int[]{50, 25, 25});

            /* FORNECEDOR */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String fornecedorNome = "TODOS";
            if (fornecedorCodigo > 0) {
                Fornecedores fornecedor = new FornecedoresControle().dadosFornecedor(fornecedorCodigo);
                fornecedorNome = fornecedor.getPessoa().getNome();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Fornecedor:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(fornecedorNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* MARCA */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String marcaNome = "TODOS";
            if (marcaCodigo > 0) {
                Marcas marca = new MarcasControle().dadosMarca(marcaCodigo);
                marcaNome = marca.getDescricao();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Marca:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(marcaNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* GRUPO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String grupoNome = "TODOS";
            if (grupoCodigo > 0) {
                Grupos grupo = new GruposControle().dadosGrupo(grupoCodigo);
                grupoNome = grupo.getDescricao();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Grupo:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(grupoNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            /* TABELA PARAMETROS */
            tabela = new PdfPTable(3);
            // This table has no setWidths call, so its three cells share the width equally.
            tabela.setWidthPercentage(100);

            /* SITUACAO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String situacaoNome = "-";
            // Situação codes map to labels: 1 is ATIVOS E INATIVOS, 2 is ATIVOS and 3 is INATIVOS.
            // A code of 0 or any other value keeps the dash. The same codes decide the p.ativo
            // condition in the query below.
            if (situacaoCodigo > 0) {
                if (situacaoCodigo == 1) {
                    situacaoNome = "ATIVOS E INATIVOS";
                } else if (situacaoCodigo == 2) {
                    situacaoNome = "ATIVOS";
                } else if (situacaoCodigo == 3) {
                    situacaoNome = "INATIVOS";
                }
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Situação:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(situacaoNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* ESTOQUE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String estoqueNome = "-";
            // The stock-type labels follow the same pattern: 1 for both, 2 for POSITIVO, 3 for
            // NEGATIVO, anything else a dash. In this report's query, codes 2 and 3 compare
            // current stock with the product's minimum stock.
            if (tipoEstoqueCodigo > 0) {
                if (tipoEstoqueCodigo == 1) {
                    estoqueNome = "POSITIVO E NEGATIVO";
                } else if (tipoEstoqueCodigo == 2) {
                    estoqueNome = "POSITIVO";
                } else if (tipoEstoqueCodigo == 3) {
                    estoqueNome = "NEGATIVO";
                }
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Estoque:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(estoqueNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* EMISSÃO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Emissão:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            // The emission stamp joins the date formatted by Biblioteca.formatoData and the time
            // formatted by Biblioteca.formatoHora with a single space.
            String dataHora = Biblioteca.formatoData.format(new Date()) + " " + Biblioteca.formatoHora.format(new Date());

            celula = new PdfPCell(new Paragraph(dataHora, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            p = new Paragraph(" ", espaco);
            pdf.add(p);

            String sql = "";
            // The fetch joins load each product's medida, marca and grupo in the same query.
            // Because they are left joins, a product missing any of them is still returned.
            sql += "FROM Produtos p left join fetch p.medidas left join fetch p.marcas left join fetch p.grupos ";
            // The supplier collection is joined only when a supplier code is set, since the
            // supplier condition two lines below refers to alias f.
            if (fornecedorCodigo > 0) sql += "left join fetch p.listaFornecedor f ";
            // Every listed product must have controlarEstoque equal to '1', whatever the other
            // filters are.
            sql += "WHERE p.controlarEstoque = '1' ";

            // Each positive code adds one equality condition, with the number written into the
            // text in quotes.
            if (fornecedorCodigo > 0) sql += "AND f.fornecedores.codigo = '" + fornecedorCodigo + "' ";
            if (grupoCodigo > 0) sql += "AND p.grupos.codigo = '" + grupoCodigo + "' ";
            if (marcaCodigo > 0) sql += "AND p.marcas.codigo = '" + marcaCodigo + "' ";

            /* SITUAÇÃO */
            if (situacaoCodigo > 0) {
                // Situação 1 adds no condition, 2 adds ativo = '1' and 3 adds ativo = '0'. Trace
                // for 3: ativo stays 0, situacaoCodigo > 1 holds, and the query gains AND p.ativo
                // = '0'. A code above 3 also leaves ativo at 0 and takes the same branch.
                int ativo = 0;
                if (situacaoCodigo != 1) {
                    if (situacaoCodigo == 2) {
                        ativo = 1;
                    } else if (situacaoCodigo == 3) {
                        ativo = 0;
                    }
                }
                if (situacaoCodigo > 1) sql += "AND p.ativo = '" + ativo + "' ";
            }

            /* ESTOQUE */
            if (tipoEstoqueCodigo > 0) {
                // Stock type 1 adds nothing. With a minimum of 10, code 2 keeps a product with
                // stock 11 and drops one with stock 10, and code 3 keeps stock 10 and anything
                // lower.
                if (tipoEstoqueCodigo != 1) {
                    if (tipoEstoqueCodigo == 2) {
                        sql += "AND p.estoqueAtual > p.estoqueMinimo ";
                    } else if (tipoEstoqueCodigo == 3) {
                        sql += "AND p.estoqueAtual <= p.estoqueMinimo ";
                    }
                }
            }

            /* ORDENAÇÃO */
            if (ordenar == 1) {
                // Ordering 1 sorts by current stock, 2 by code, and 3 or any other value by
                // description, always in the tipoOrdem direction.
                sql += "ORDER BY p.estoqueAtual " + tipoOrdem;
            } else if (ordenar == 2) {
                sql += "ORDER BY p.codigo " + tipoOrdem;
            } else if (ordenar == 3) {
                sql += "ORDER BY p.descricao " + tipoOrdem;
            } else {
                sql += "ORDER BY p.descricao " + tipoOrdem;
            }

            // The whole result is loaded into one list, and rows are written in the order the
            // query returns them.
            TypedQuery<Produtos> query = em.createQuery(sql, Produtos.class);
            List<Produtos> retorno = query.getResultList();

            /* TABELA - CONTEUDO */
            tabela = new PdfPTable(9);
            tabela.setWidthPercentage(100);
            // Nine relative widths summing to 100: the description gets 36%, and each of the eight
            // numeric and date columns gets 8%.
            tabela.setWidths(new int[]{8, 36, 8, 8, 8, 8, 8, 8, 8});

            celulaTabela = new PdfPCell(new Paragraph("Código", font9Bold));
            PdfPCell celulaCabCodigo = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Produto", font9Bold));
            PdfPCell celulaCabProduto = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Estoque Atual", font9Bold));
            PdfPCell celulaCabEstoqueAtual = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Pedido Mínimo", font9Bold));
            PdfPCell celulaCabPedidoMinimo = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Pedido Ideal", font9Bold));
            PdfPCell celulaCabPedidoIdeal = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Pedido Máximo", font9Bold));
            PdfPCell celulaCabPedidoMaximo = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Valor Custo", font9Bold));
            PdfPCell celulaCabValorCusto = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Última Compra", font9Bold));
            PdfPCell celulaCabUltimaCompra = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Última Venda", font9Bold));
            PdfPCell celulaCabUltimaVenda = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            // Running totals: summed current stock, number of rows written, and the sum of unit
            // costs, with each product's cost counted once rather than multiplied by its stock.
            BigDecimal totalProdutosEstoque = BigDecimal.ZERO;
            int totalItens = 0;
            BigDecimal valorTotalCusto = BigDecimal.ZERO;

            for (Produtos produto : retorno) {
                // Each level starts at zero and is replaced by the getter's result. A thrown
                // exception keeps zero. A null return replaces the zero with null; the comparisons
                // below then throw and leave the affected suggestion at zero.
                BigDecimal estoqueAtual = BigDecimal.ZERO;

                try {
                    estoqueAtual = produto.getEstoqueAtual();
                } catch (Exception e) {
                }

                BigDecimal estoqueMinimo = BigDecimal.ZERO;

                try {
                    estoqueMinimo = produto.getEstoqueMinimo();
                } catch (Exception e) {
                }

                BigDecimal estoqueIdeal = BigDecimal.ZERO;

                try {
                    estoqueIdeal = produto.getEstoqueIdeal();
                } catch (Exception e) {
                }

                BigDecimal estoqueMaximo = BigDecimal.ZERO;

                try {
                    estoqueMaximo = produto.getEstoqueMaximo();
                } catch (Exception e) {
                }

                // The minimum suggestion is minimum minus current stock, used only when the
                // minimum is positive and stock is below it. Minimum 10 with stock 4 gives 6,
                // stock 12 gives 0, and stock -3 gives 13. The comparisons use doubleValue, while
                // the subtraction stays exact in BigDecimal.
                BigDecimal pedidoMinimo = BigDecimal.ZERO;

                try {
                    if (estoqueMinimo.doubleValue() > 0) {
                        if (estoqueAtual.doubleValue() < estoqueMinimo.doubleValue()) {
                            pedidoMinimo = estoqueMinimo.subtract(estoqueAtual);
                        }
                    }
                } catch (Exception e) {
                }

                // The ideal level uses the same rule: ideal 20 with stock 4 suggests 16, and an
                // ideal of 0 suggests nothing.
                BigDecimal pedidoIdeal = BigDecimal.ZERO;

                try {
                    if (estoqueIdeal.doubleValue() > 0) {
                        if (estoqueAtual.doubleValue() < estoqueIdeal.doubleValue()) {
                            pedidoIdeal = estoqueIdeal.subtract(estoqueAtual);
                        }
                    }
                } catch (Exception e) {
                }

                // The maximum level uses the same rule. With levels 10, 20 and 30 and stock 4, the
                // three suggestions read 6, 16 and 26.
                BigDecimal pedidoMaximo = BigDecimal.ZERO;

                try {
                    if (estoqueMaximo.doubleValue() > 0) {
                        if (estoqueAtual.doubleValue() < estoqueMaximo.doubleValue()) {
                            pedidoMaximo = estoqueMaximo.subtract(estoqueAtual);
                        }
                    }
                } catch (Exception e) {
                }

                // The code and description are read without a guard, so every returned product
                // needs a non-null code.
                celulaTabela = new PdfPCell(new Paragraph(produto.getCodigo().toString(), font8));
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(produto.getDescricao(), font8));
                tabela.addCell(celulaTabela);

                // Stock and the three suggestions are formatted by Biblioteca.valorFormatoMoeda
                // and right-aligned so the decimal columns line up.
                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(estoqueAtual), font8));
                PdfPCell celulaEstoqueAtual = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(pedidoMinimo), font8));
                PdfPCell celulaPedidoMinimo = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(pedidoIdeal), font8));
                PdfPCell celulaPedidoIdeal = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(pedidoMaximo), font8));
                PdfPCell celulaPedidoMaximo = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(produto.getValorCusto()), font8));
                PdfPCell celulaValorCusto = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);
                PdfPCell celulaValorCustoAlinhada = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);

                // Dates are formatted with Biblioteca.formatoData, and the cell is left blank when
                // the product has no purchase or sale date.
                celulaTabela = new PdfPCell(new Paragraph(produto.getDataUltimaCompra() != null ? Biblioteca.formatoData.format(produto.getDataUltimaCompra()) : "", font8));
                tabela.addCell(celulaTabela);
                PdfPCell celulaUltimaCompra = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);

                celulaTabela = new PdfPCell(new Paragraph(produto.getDataUltimaVenda() != null ? Biblioteca.formatoData.format(produto.getDataUltimaVenda()) : "", font8));
                PdfPCell celulaUltimaVenda = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
                tabela.addCell(celulaTabela);

                /* TOTAIS */
                try {
                    // The sum reads the raw getter again. A null stock makes add throw, so that
                    // product is left out of the stock total but is still counted in totalItens.
                    totalProdutosEstoque = totalProdutosEstoque.add(produto.getEstoqueAtual());
                } catch (Exception e) {
                }
                try {
                    // A null cost is skipped the same way. With costs 4.10 and 2.00, the total is
                    // 6.10 no matter how much of each is in stock.
                    valorTotalCusto = valorTotalCusto.add(produto.getValorCusto());
                } catch (Exception e) {
                }
                totalItens++;
            }

            // The product table is added only after the loop. An empty result therefore still
            // prints the header row, followed by totals of 0.
            pdf.add(tabela);
            p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TABELA DE TOTAIS */
            tabela = new PdfPTable(3);
            // Three equal columns: item count, summed stock and summed unit cost.
            tabela.setWidthPercentage(100);

            /* TOTAL ITENS */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Total de Itens:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(totalItens + "", font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* TOTAL PRODUTOS EM ESTOQUE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Total de Produtos em Estoque:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            // The stock total is printed as BigDecimal's own text, not through valorFormatoMoeda,
            // so its scale follows the summed values: 2.50 plus 3 prints 5.50.
            celula = new PdfPCell(new Paragraph(totalProdutosEstoque + "", font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* VALOR TOTAL CUSTO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Valor Total Custo:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorTotalCusto), font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            // Closing the document finishes writing the PDF to the file; only the success path
            // reaches this call before file is returned.
            pdf.close();
        } catch (IOException io) {
            // Either failure prints the stack trace and returns null, so callers must check for
            // null. The finally block still calls fechaConexao.
            io.printStackTrace();
            return null;
        } catch (DocumentException de) {
            de.printStackTrace();
            return null;
        } finally {
            fechaConexao();
        }

        return file;
    }

    /**
     * Produces the stock valuation report with the same filters, header and query as
     * relatorioProdutos. Each row instead shows the measure abbreviation, sale price, current
     * stock and price times stock. The totals are item count, summed stock, and the summed sale
     * value of all rows. The parameter expectations and the null return on PDF failure are the
     * same as in the purchasing report.
     */
    public File relatorioEstoque(Map parametros) {
        abreConexao();

        long dateTime = (new Date()).getTime();

        int fornecedorCodigo = 0;
        try {
            fornecedorCodigo = Integer.parseInt(parametros.get("fornecedorCodigo").toString());
        } catch (Exception e) {
        }

        int grupoCodigo = 0;
        try {
            grupoCodigo = Integer.parseInt(parametros.get("grupoCodigo").toString());
        } catch (Exception e) {
        }

        int marcaCodigo = 0;
        try {
            marcaCodigo = Integer.parseInt(parametros.get("marcaCodigo").toString());
        } catch (Exception e) {
        }

        // As before, these two keys must hold Integer objects, and tipoOrdem 1 means ascending
        // while any other number means DESC.
        int situacaoCodigo = (Integer) parametros.get("situacaoCodigo");
        int tipoEstoqueCodigo = (Integer) parametros.get("tipoEstoqueCodigo");
        int ordenar = Integer.parseInt(parametros.get("ordenar").toString());
        String tipoOrdem = (Integer.parseInt(parametros.get("tipoOrdem").toString()) == 1 ? "ASC" : "DESC");

        Empresa empresa = new EmpresaControle().dadosEmpresa();
        String imgLogo = "";

        // The logo is resolved exactly as in the purchasing report: a file name must be set and
        // the file must exist, otherwise the header gets no image.
        try {
            if (!empresa.getImagemLogotipo().toString().equals("")) {
                File fileLogo = new File(Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo());
                if (fileLogo.exists()) {
                    imgLogo = Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo();
                }
            }
        } catch (Exception e) {
        }

        File file = null;

        Document pdf = new Document(PageSize.A4, 20, 20, 20, 20);

        try {
            Image img = null;

            if (!imgLogo.equals("")) {
                img = Image.getInstance(imgLogo);
                img.setWidthPercentage(90);
            }

            // The header, filter rows and query that follow match the purchasing report; this
            // report differs in its title, table columns and totals.
            file = File.createTempFile("" + dateTime, ".pdf");
            PdfWriter.getInstance(pdf, new FileOutputStream(file));
            pdf.open();

            Font espaco = new Font(Font.FontFamily.HELVETICA, 2, Font.NORMAL, GrayColor.BLACK);
            Font font8 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, GrayColor.BLACK);
            Font font8Bold = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD, GrayColor.BLACK);
            Font font9 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL, GrayColor.BLACK);
            Font font9Bold = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD, GrayColor.BLACK);
            Font font10 = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, GrayColor.BLACK);
            Font font10Bold = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, GrayColor.BLACK);
            Font font12 = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, GrayColor.BLACK);
            Font font12Bold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD, GrayColor.BLACK);

            String cab2 = "";
            try {
                cab2 += empresa.getRazaoSocial() + "\n";
                cab2 += empresa.getNomeFantasia() + "\n";
                cab2 += empresa.getTipoEndereco().getDescricao() + " " + empresa.getLogradouro() + ", nº " + empresa.getNumero() + " - " + empresa.getBairro() + "\n";
                cab2 += empresa.getCidades().getDescricao() + " - " + empresa.getCidades().getEstados().getSigla() + "\n";
                cab2 += "CEP: " + empresa.getCep();
            } catch (Exception e) {
            }

            String cab3 = "";
            try {
                cab3 += "CPF/CNPJ: " + (Biblioteca.somenteNumeros(empresa.getCnpj()).length() == 14 ? empresa.getCnpj() : empresa.getCpf()) + "\n";
                cab3 += "IE: " + empresa.getInscricaoEstadual() + "\n";
                cab3 += "Telefone: " + empresa.getTelefone() + "";
                if (empresa.getCelular() != null) cab3 += " | " + empresa.getCelular() + "";
                cab3 += "\n";
                cab3 += "E-mail: " + empresa.getEmail() + "\n";
                cab3 += "Site: " + empresa.getSite();
            } catch (Exception e) {
            }

            /* CABEÇALHO */
            PdfPTable tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100);

            /* TABELA INTERNA PARA CABEÇALHO */
            PdfPTable tabelaInterna = new PdfPTable(3);
            tabelaInterna.setWidthPercentage(100);
            tabelaInterna.setWidths(new int[]{13, 44, 43});

            /* CEL 1: LOGO */
            PdfPCell celula = new PdfPCell();
            celula.addElement(img);
            PdfPCell celulaLogo = celula;
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell celulaLogoAlinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setFixedHeight(70);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* CEL 2: DADOS DA EMPRESA */
            celula = new PdfPCell(new Paragraph(cab2, font9));
            PdfPCell celulaCab2 = celula;
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            PdfPCell celulaCab2Alinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* CEL 3: DADOS 2 EMPRESA */
            celula = new PdfPCell(new Paragraph(cab3, font9));
            PdfPCell celulaCab3 = celula;
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            PdfPCell celulaCab3Alinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* ADD TABELA INTERNA */
            tabela.addCell(tabelaInterna);

            /* ADD NO DOCUMENTO PDF */
            pdf.add(tabela);

            Paragraph p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TITULO */
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100);

            /* TITULO */
            PdfPCell celulaTabela = new PdfPCell(new Paragraph("RELATÓRIO DE PRODUTOS - ESTOQUE", font10Bold));
            PdfPCell celulaTitulo = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            celulaTabela.setPadding(4);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);
            p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TABELA PARAMETROS */
            tabela = new PdfPTable(3);
            tabela.setWidthPercentage(100);

            /* DADOS DA TABELA */
            tabela.setWidths(new int[]{50, 25, 25});

            /* FORNECEDOR */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String fornecedorNome = "TODOS";
            if (fornecedorCodigo > 0) {
                Fornecedores fornecedor = new FornecedoresControle().dadosFornecedor(fornecedorCodigo);
                fornecedorNome = fornecedor.getPessoa().getNome();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Fornecedor:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(fornecedorNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* MARCA */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String marcaNome = "TODOS";
            if (marcaCodigo > 0) {
                Marcas marca = new MarcasControle().dadosMarca(marcaCodigo);
                marcaNome = marca.getDescricao();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Marca:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(marcaNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* GRUPO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String grupoNome = "TODOS";
            if (grupoCodigo > 0) {
                Grupos grupo = new GruposControle().dadosGrupo(grupoCodigo);
                grupoNome = grupo.getDescricao();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Grupo:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(grupoNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            /* TABELA PARAMETROS */
            tabela = new PdfPTable(3);
            tabela.setWidthPercentage(100);

            /* SITUACAO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String situacaoNome = "-";
            if (situacaoCodigo > 0) {
                if (situacaoCodigo == 1) {
                    situacaoNome = "ATIVOS E INATIVOS";
                } else if (situacaoCodigo == 2) {
                    situacaoNome = "ATIVOS";
                } else if (situacaoCodigo == 3) {
                    situacaoNome = "INATIVOS";
                }
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Situação:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(situacaoNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* ESTOQUE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String estoqueNome = "-";
            if (tipoEstoqueCodigo > 0) {
                if (tipoEstoqueCodigo == 1) {
                    estoqueNome = "POSITIVO E NEGATIVO";
                } else if (tipoEstoqueCodigo == 2) {
                    estoqueNome = "POSITIVO";
                } else if (tipoEstoqueCodigo == 3) {
                    estoqueNome = "NEGATIVO";
                }
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Estoque:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(estoqueNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* EMISSÃO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Emissão:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            String dataHora = Biblioteca.formatoData.format(new Date()) + " " + Biblioteca.formatoHora.format(new Date());

            celula = new PdfPCell(new Paragraph(dataHora, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            p = new Paragraph(" ", espaco);
            pdf.add(p);

            String sql = "";
            // The medida loaded by this fetch join is read directly for the Medida column, so
            // every listed product must have a measure even though the join is a left join.
            sql += "FROM Produtos p left join fetch p.medidas left join fetch p.marcas left join fetch p.grupos ";
            if (fornecedorCodigo > 0) sql += "left join fetch p.listaFornecedor f ";
            sql += "WHERE p.controlarEstoque = '1' ";

            if (fornecedorCodigo > 0) sql += "AND f.fornecedores.codigo = '" + fornecedorCodigo + "' ";
            if (grupoCodigo > 0) sql += "AND p.grupos.codigo = '" + grupoCodigo + "' ";
            if (marcaCodigo > 0) sql += "AND p.marcas.codigo = '" + marcaCodigo + "' ";

            /* SITUAÇÃO */
            if (situacaoCodigo > 0) {
                int ativo = 0;
                if (situacaoCodigo != 1) {
                    if (situacaoCodigo == 2) {
                        ativo = 1;
                    } else if (situacaoCodigo == 3) {
                        ativo = 0;
                    }
                }
                if (situacaoCodigo > 1) sql += "AND p.ativo = '" + ativo + "' ";
            }

            /* ESTOQUE */
            if (tipoEstoqueCodigo > 0) {
                if (tipoEstoqueCodigo != 1) {
                    if (tipoEstoqueCodigo == 2) {
                        sql += "AND p.estoqueAtual > p.estoqueMinimo ";
                    } else if (tipoEstoqueCodigo == 3) {
                        sql += "AND p.estoqueAtual <= p.estoqueMinimo ";
                    }
                }
            }

            /* ORDENAÇÃO */
            if (ordenar == 1) {
                sql += "ORDER BY p.estoqueAtual " + tipoOrdem;
            } else if (ordenar == 2) {
                sql += "ORDER BY p.codigo " + tipoOrdem;
            } else if (ordenar == 3) {
                sql += "ORDER BY p.descricao " + tipoOrdem;
            } else {
                sql += "ORDER BY p.descricao " + tipoOrdem;
            }

            TypedQuery<Produtos> query = em.createQuery(sql, Produtos.class);
            List<Produtos> retorno = query.getResultList();

            /* TABELA - CONTEUDO */
            tabela = new PdfPTable(8);
            tabela.setWidthPercentage(100);
            // Eight relative widths summing to 92: the description gets 36/92, about 39%, and each
            // other column 8/92, about 8.7%.
            tabela.setWidths(new int[]{8, 36, 8, 8, 8, 8, 8, 8});

            // Column headers here use the 10-point bold font, while the purchasing report uses 9
            // points.
            celulaTabela = new PdfPCell(new Paragraph("Código", font10Bold));
            PdfPCell celulaCabCodigo = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Produto", font10Bold));
            PdfPCell celulaCabProduto = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Medida", font10Bold));
            PdfPCell celulaCabMedida = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Valor de Venda", font10Bold));
            PdfPCell celulaCabValorVenda = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Estoque Atual", font10Bold));
            PdfPCell celulaCabEstoqueAtual = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Valor Total", font10Bold));
            PdfPCell celulaCabValorTotal = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Última Compra", font10Bold));
            PdfPCell celulaCabUltimaCompra = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Última Venda", font10Bold));
            PdfPCell celulaCabUltimaVenda = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            BigDecimal totalProdutosEstoque = BigDecimal.ZERO;
            int totalItens = 0;
            // valorTotalVenda accumulates the per-row sale value of stock, not the unit prices.
            BigDecimal valorTotalVenda = BigDecimal.ZERO;

            for (Produtos produto : retorno) {
                BigDecimal estoqueAtual = BigDecimal.ZERO;

                try {
                    estoqueAtual = produto.getEstoqueAtual();
                } catch (Exception e) {
                }

                BigDecimal valorVenda = BigDecimal.ZERO;

                try {
                    valorVenda = produto.getValorVenda();
                } catch (Exception e) {
                }

                BigDecimal valorTotal = BigDecimal.ZERO;

                try {
                    // The row value is sale price times current stock, exact in BigDecimal: 12.50
                    // × 3 = 37.50, and 12.50 × -2 = -25.00 for negative stock. If either factor is
                    // null, multiply throws and the row value stays zero.
                    valorTotal = valorVenda.multiply(estoqueAtual);
                } catch (Exception e) {
                }

                celulaTabela = new PdfPCell(new Paragraph(produto.getCodigo().toString(), font8));
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(produto.getDescricao(), font8));
                tabela.addCell(celulaTabela);

                // The measure abbreviation comes from the fetched medidas relation and is
                // right-aligned like the numeric columns.
                celulaTabela = new PdfPCell(new Paragraph(produto.getMedidas().getAbreviatura(), font8));
                PdfPCell celulaMedida = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorVenda), font8));
                PdfPCell celulaValorVenda = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(estoqueAtual), font8));
                PdfPCell celulaEstoqueAtual = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);

                celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorTotal), font8));
                PdfPCell celulaValorTotal = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                tabela.addCell(celulaTabela);
                PdfPCell celulaValorTotalAlinhada = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);

                celulaTabela = new PdfPCell(new Paragraph(produto.getDataUltimaCompra() != null ? Biblioteca.formatoData.format(produto.getDataUltimaCompra()) : "", font8));
                tabela.addCell(celulaTabela);
                PdfPCell celulaUltimaCompra = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);

                celulaTabela = new PdfPCell(new Paragraph(produto.getDataUltimaVenda() != null ? Biblioteca.formatoData.format(produto.getDataUltimaVenda()) : "", font8));
                PdfPCell celulaUltimaVenda = celulaTabela;
                celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
                tabela.addCell(celulaTabela);

                /* TOTAIS */
                try {
                    // Summed stock reads the product's raw stock, while valorTotalVenda sums the
                    // computed row values. A product whose stock getter returns null adds nothing
                    // to either total but still counts as an item.
                    totalProdutosEstoque = totalProdutosEstoque.add(produto.getEstoqueAtual());
                } catch (Exception e) {
                }
                try {
                    valorTotalVenda = valorTotalVenda.add(valorTotal);
                } catch (Exception e) {
                }
                totalItens++;
            }

            pdf.add(tabela);
            p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TABELA DE TOTAIS */
            tabela = new PdfPTable(3);
            tabela.setWidthPercentage(100);

            /* TOTAL ITENS */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Total de Itens:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(totalItens + "", font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* TOTAL PRODUTOS EM ESTOQUE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Total de Produtos em Estoque:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            // Unlike the purchasing report, the stock total here is formatted through
            // valorFormatoMoeda.
            celula = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(totalProdutosEstoque), font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* VALOR TOTAL DO ESTOQUE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Valor Total do Estoque:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            // The stock value total is the sum of the row values: rows of 37.50 and 10.00 give
            // 47.50.
            celula = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorTotalVenda), font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            pdf.close();
        } catch (IOException io) {
            io.printStackTrace();
            return null;
        } catch (DocumentException de) {
            de.printStackTrace();
            return null;
        } finally {
            fechaConexao();
        }

        return file;
    }

    /**
     * Produces a landscape inventory report that takes each product's stock from its movement
     * records, not from the product row. A grouped query finds, per product, the highest movement
     * code dated on or before the base date. A second query per product then reads that movement's
     * balance together with product data. Rows show code, description (struck through when
     * inactive), measure, cost, balance, cost times balance, NCM and item type. The method also
     * reads tipoItem, comNcm and an optional inventarioDataEstoque.
     */
    public File relatorioEstoqueInventario(Map parametros) {
        abreConexao();

        long dateTime = (new Date()).getTime();

        int fornecedorCodigo = 0;
        try {
            fornecedorCodigo = Integer.parseInt(parametros.get("fornecedorCodigo").toString());
        } catch (Exception e) {
        }

        int grupoCodigo = 0;
        try {
            grupoCodigo = Integer.parseInt(parametros.get("grupoCodigo").toString());
        } catch (Exception e) {
        }

        int marcaCodigo = 0;
        try {
            marcaCodigo = Integer.parseInt(parametros.get("marcaCodigo").toString());
        } catch (Exception e) {
        }

        int situacaoCodigo = (Integer) parametros.get("situacaoCodigo");
        int tipoEstoqueCodigo = (Integer) parametros.get("tipoEstoqueCodigo");
        int ordenar = Integer.parseInt(parametros.get("ordenar").toString());
        String tipoOrdem = (Integer.parseInt(parametros.get("tipoOrdem").toString()) == 1 ? "ASC" : "DESC");
        // tipoItem must be present, since toString on a missing key throws; an empty string turns
        // the item type filter off. comNcm must be an Integer, and 1 limits the report to products
        // with an NCM.
        String tipoItem = parametros.get("tipoItem").toString();
        int comNcm = (Integer) parametros.get("comNcm");
        Date inventarioDataEstoque = null;

        // The base date is optional. A missing key leaves null, and a non-Date value throws
        // ClassCastException, which is caught here. Either way no date limit is applied and the
        // Data Base cell stays empty.
        try {
            inventarioDataEstoque = (Date) parametros.get("inventarioDataEstoque");
        } catch (Exception e) {
        }

        Empresa empresa = new EmpresaControle().dadosEmpresa();
        String imgLogo = "";

        try {
            if (!empresa.getImagemLogotipo().toString().equals("")) {
                File fileLogo = new File(Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo());
                if (fileLogo.exists()) {
                    imgLogo = Config.DIRETORIO_APLICACAO + "\\imagens\\" + empresa.getImagemLogotipo();
                }
            }
        } catch (Exception e) {
        }

        File file = null;

        // Rotated A4 puts the page in landscape, giving the eight-column table the longer side of
        // the sheet.
        Document pdf = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);

        try {
            Image img = null;

            if (!imgLogo.equals("")) {
                img = Image.getInstance(imgLogo);
                img.setWidthPercentage(90);
            }

            file = File.createTempFile("" + dateTime, ".pdf");
            PdfWriter.getInstance(pdf, new FileOutputStream(file));
            // The writer and open follow the same order as in the other reports; everything added
            // later depends on open having run.
            pdf.open();

            Font espaco = new Font(Font.FontFamily.HELVETICA, 2, Font.NORMAL, GrayColor.BLACK);
            Font font8 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, GrayColor.BLACK);
            Font font8Bold = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD, GrayColor.BLACK);
            Font font9 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL, GrayColor.BLACK);
            Font font9Bold = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD, GrayColor.BLACK);
            Font font10 = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, GrayColor.BLACK);
            Font font10Bold = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, GrayColor.BLACK);
            Font font12 = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, GrayColor.BLACK);
            Font font12Bold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD, GrayColor.BLACK);

            String cab2 = "";
            try {
                cab2 += empresa.getRazaoSocial() + "\n";
                cab2 += empresa.getNomeFantasia() + "\n";
                cab2 += empresa.getTipoEndereco().getDescricao() + " " + empresa.getLogradouro() + ", nº " + empresa.getNumero() + " - " + empresa.getBairro() + "\n";
                cab2 += empresa.getCidades().getDescricao() + " - " + empresa.getCidades().getEstados().getSigla() + "\n";
                cab2 += "CEP: " + empresa.getCep();
            } catch (Exception e) {
            }

            String cab3 = "";
            try {
                cab3 += "CPF/CNPJ: " + (Biblioteca.somenteNumeros(empresa.getCnpj()).length() == 14 ? empresa.getCnpj() : empresa.getCpf()) + "\n";
                cab3 += "IE: " + empresa.getInscricaoEstadual() + "\n";
                cab3 += "Telefone: " + empresa.getTelefone() + "";
                if (empresa.getCelular() != null) cab3 += " | " + empresa.getCelular() + "";
                cab3 += "\n";
                cab3 += "E-mail: " + empresa.getEmail() + "\n";
                cab3 += "Site: " + empresa.getSite();
            } catch (Exception e) {
            }

            /* CABEÇALHO */
            PdfPTable tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100);

            /* TABELA INTERNA PARA CABEÇALHO */
            PdfPTable tabelaInterna = new PdfPTable(3);
            tabelaInterna.setWidthPercentage(100);
            tabelaInterna.setWidths(new int[]{13, 44, 43});

            /* CEL 1: LOGO */
            PdfPCell celula = new PdfPCell();
            celula.addElement(img);
            PdfPCell celulaLogo = celula;
            celula.setHorizontalAlignment(Element.ALIGN_CENTER);
            PdfPCell celulaLogoAlinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setFixedHeight(70);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* CEL 2: DADOS DA EMPRESA */
            celula = new PdfPCell(new Paragraph(cab2, font9));
            PdfPCell celulaCab2 = celula;
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            PdfPCell celulaCab2Alinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* CEL 3: DADOS 2 EMPRESA */
            celula = new PdfPCell(new Paragraph(cab3, font9));
            PdfPCell celulaCab3 = celula;
            celula.setHorizontalAlignment(Element.ALIGN_LEFT);
            PdfPCell celulaCab3Alinhada = celula;
            celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            /* ADD TABELA INTERNA */
            tabela.addCell(tabelaInterna);

            /* ADD NO DOCUMENTO PDF */
            pdf.add(tabela);

            Paragraph p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TITULO */
            tabela = new PdfPTable(1);
            tabela.setWidthPercentage(100);

            /* TITULO */
            PdfPCell celulaTabela = new PdfPCell(new Paragraph("RELATÓRIO DE INVENTÁRIO", font10Bold));
            PdfPCell celulaTitulo = celulaTabela;
            // The title is centred in one bordered cell with 4 points of padding, as in the other
            // two reports.
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            celulaTabela.setPadding(4);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);
            p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TABELA PARAMETROS */
            tabela = new PdfPTable(3);
            tabela.setWidthPercentage(100);

            /* DADOS DA TABELA */
            tabela.setWidths(new int[]{50, 25, 25});

            /* FORNECEDOR */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String fornecedorNome = "TODOS";
            if (fornecedorCodigo > 0) {
                Fornecedores fornecedor = new FornecedoresControle().dadosFornecedor(fornecedorCodigo);
                fornecedorNome = fornecedor.getPessoa().getNome();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Fornecedor:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(fornecedorNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* MARCA */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String marcaNome = "TODOS";
            if (marcaCodigo > 0) {
                Marcas marca = new MarcasControle().dadosMarca(marcaCodigo);
                marcaNome = marca.getDescricao();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Marca:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(marcaNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* GRUPO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String grupoNome = "TODOS";
            if (grupoCodigo > 0) {
                Grupos grupo = new GruposControle().dadosGrupo(grupoCodigo);
                grupoNome = grupo.getDescricao();
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Grupo:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(grupoNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            /* TABELA PARAMETROS */
            tabela = new PdfPTable(4);
            // This parameter row has four equal columns, adding Data Base after Situação, Estoque
            // and Emissão.
            tabela.setWidthPercentage(100);

            /* SITUACAO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String situacaoNome = "-";
            if (situacaoCodigo > 0) {
                if (situacaoCodigo == 1) {
                    situacaoNome = "ATIVOS E INATIVOS";
                } else if (situacaoCodigo == 2) {
                    situacaoNome = "ATIVOS";
                } else if (situacaoCodigo == 3) {
                    situacaoNome = "INATIVOS";
                }
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Situação:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(situacaoNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* ESTOQUE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            String estoqueNome = "-";
            if (tipoEstoqueCodigo > 0) {
                if (tipoEstoqueCodigo == 1) {
                    estoqueNome = "POSITIVO E NEGATIVO";
                } else if (tipoEstoqueCodigo == 2) {
                    estoqueNome = "POSITIVO";
                } else if (tipoEstoqueCodigo == 3) {
                    estoqueNome = "NEGATIVO";
                }
            }

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Estoque:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(estoqueNome, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* EMISSÃO */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Emissão:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            String dataHora = Biblioteca.formatoData.format(new Date()) + " " + Biblioteca.formatoHora.format(new Date());

            celula = new PdfPCell(new Paragraph(dataHora, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* DATA BASE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Data Base:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            String dataBase = "";
            // The base date is printed with formatoData only when one was supplied; otherwise the
            // cell is blank.
            if (inventarioDataEstoque != null) dataBase = Biblioteca.formatoData.format(inventarioDataEstoque);

            celula = new PdfPCell(new Paragraph(dataBase, font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            p = new Paragraph(" ", espaco);
            pdf.add(p);

            Dominio dominio = new Dominio();

            // The item type list is loaded once, before the loop, and searched for each row to
            // build the Tipo label.
            List<ItemCombo2> dominioEfdTipoItem = dominio.efdTipoItem();

            // The first query returns one row per product: [0] the highest movement code among
            // that product's movements that pass the filters, [1] the product code, [2] its
            // description. Grouping by code and description is what collapses all the movements to
            // one row per product.
            String sql = "SELECT MAX(pm.codigo) AS codigo, p.codigo, p.descricao FROM ProdutosMovimentacao pm join pm.produtos p ";
            if (fornecedorCodigo > 0) sql += "join p.listaFornecedor f ";
            sql += "WHERE p.controlarEstoque = '1' ";

            // The base date is inserted as text formatted by Biblioteca.formatoDataBD, so only
            // movements with dataCadastro on or before it compete. With no date, the highest
            // movement code overall is taken.
            if (inventarioDataEstoque != null) sql += "AND pm.dataCadastro <= '" + Biblioteca.formatoDataBD.format(inventarioDataEstoque) + "' ";
            // tipoItem and the supplier code are bound as named parameters. The setParameter calls
            // below are guarded by the same two conditions, so each placeholder appended here gets
            // exactly one value.
            if (!tipoItem.equals("")) sql += "AND p.tipoItem = :tipoItem ";
            if (comNcm == 1) sql += "AND p.ncm IS NOT NULL ";
            // The supplier link is joined only when filtering, because this condition refers to
            // alias f.
            if (fornecedorCodigo > 0) sql += "AND f.fornecedores.codigo = :fornecedorCodigo ";
            if (grupoCodigo > 0) sql += "AND p.grupos.codigo = '" + grupoCodigo + "' ";
            if (marcaCodigo > 0) sql += "AND p.marcas.codigo = '" + marcaCodigo + "' ";

            /* SITUAÇÃO */
            if (situacaoCodigo > 0) {
                int ativo = 0;
                if (situacaoCodigo != 1) {
                    if (situacaoCodigo == 2) {
                        ativo = 1;
                    } else if (situacaoCodigo == 3) {
                        ativo = 0;
                    }
                }
                // Situação is applied as in the other reports: 2 keeps active products, 3 keeps
                // inactive ones, and 1 adds no condition.
                if (situacaoCodigo > 1) sql += "AND p.ativo = '" + ativo + "' ";
            }

            // GROUP BY comes after every WHERE condition. The stock-type filter is not applied
            // here but in the second query, where the movement balance is available.
            sql += "GROUP BY p.codigo, p.descricao ";

            /* ORDENAÇÃO */
            if (ordenar == 1) {
                /* sem ordenação explícita */
            } else if (ordenar == 2) {
                // Ordering 2 sorts by product code, and 3 or any other value other than 1 sorts by
                // description, in the tipoOrdem direction.
                sql += "ORDER BY p.codigo " + tipoOrdem;
            } else if (ordenar == 3) {
                sql += "ORDER BY p.descricao " + tipoOrdem;
            } else {
                sql += "ORDER BY p.descricao " + tipoOrdem;
            }

            // The query is untyped because its select list mixes an aggregate with product fields;
            // each result row is an Object[] in select order.
            Query query = em.createQuery(sql);
            if (!tipoItem.equals("")) query.setParameter("tipoItem", tipoItem);
            if (fornecedorCodigo > 0) query.setParameter("fornecedorCodigo", fornecedorCodigo);
            List<Object[]> retorno = query.getResultList();

            /* TABELA - CONTEUDO */
            tabela = new PdfPTable(8);
            tabela.setWidthPercentage(100);
            // The widths 5, 36, 7, 7, 7, 7, 7 and 16 sum to 92 and are relative: the description
            // gets 36/92, about 39%, and Tipo 16/92, about 17%.
            tabela.setWidths(new int[]{5, 36, 7, 7, 7, 7, 7, 16});

            celulaTabela = new PdfPCell(new Paragraph("Código", font8Bold));
            PdfPCell celulaCabCodigo = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Produto", font8Bold));
            PdfPCell celulaCabProduto = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Medida", font8Bold));
            PdfPCell celulaCabMedida = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Valor de Custo", font8Bold));
            PdfPCell celulaCabValorCusto = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Estoque", font8Bold));
            PdfPCell celulaCabEstoque = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Valor Total", font8Bold));
            PdfPCell celulaCabValorTotal = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("NCM", font8Bold));
            PdfPCell celulaCabNcm = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            celulaTabela = new PdfPCell(new Paragraph("Tipo", font8Bold));
            PdfPCell celulaCabTipo = celulaTabela;
            celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
            tabela.addCell(celulaTabela);

            // These totals count only products whose second query returns a row. Products removed
            // by the balance condition affect neither the item count nor the sums.
            BigDecimal totalProdutosEstoque = BigDecimal.ZERO;
            int totalItens = 0;
            BigDecimal valorTotalCusto = BigDecimal.ZERO;

            for (Object[] r : retorno) {
                // r[0] is the aggregated movement code and r[1] the product code; both go through
                // toString and parseInt.
                int codigo = Integer.parseInt(r[0].toString());
                int codigoProduto = Integer.parseInt(r[1].toString());

                // For that single movement code, the second query reads [0] product code, [1]
                // description, [2] product cost, [3] measure abbreviation, [4] unit value, [5]
                // balance, [6] NCM, [7] item type and [8] active flag. The joins to product and
                // measure are inner joins, so a product without a measure returns no row.
                String sql2 = "SELECT p.codigo, p.descricao, p.valorCusto, m.abreviatura, pm.valorUnitario, pm.saldoAtual, p.ncm, p.tipoItem, p.ativo FROM ProdutosMovimentacao pm join pm.produtos p join p.medidas m WHERE pm.codigo = '" + codigo + "' ";

                // Stock type 2 keeps the row only when the balance is above zero, and 3 only when
                // it is below zero. A balance of exactly 0 passes neither and appears only under
                // code 1 or 0.
                if (tipoEstoqueCodigo > 0) {
                    if (tipoEstoqueCodigo != 1) {
                        if (tipoEstoqueCodigo == 2) {
                            sql2 += "AND pm.saldoAtual > '0' ";
                        } else if (tipoEstoqueCodigo == 3) {
                            sql2 += "AND pm.saldoAtual < '0' ";
                        }
                    }
                }

                Query query2 = em.createQuery(sql2);

                Object[] r2 = null;

                // getSingleResult throws when the filtered query finds no row. r2 then stays null,
                // and the product is skipped completely: it gets no table row and adds nothing to
                // the totals.
                try {
                    r2 = (Object[]) query2.getSingleResult();
                } catch (Exception e) {
                }

                if (r2 != null) {
                    BigDecimal saldoAtual = BigDecimal.ZERO;
                    try {
                        // The balance is rebuilt from its text and rounded to two places with
                        // HALF_DOWN: 3.125 becomes 3.12 and 3.126 becomes 3.13. A null balance
                        // gives the text null, which BigDecimal rejects, so the balance stays
                        // zero.
                        saldoAtual = new BigDecimal(String.valueOf(r2[5]));
                        saldoAtual = saldoAtual.setScale(2, RoundingMode.HALF_DOWN);
                    } catch (Exception e) {
                    }

                    BigDecimal valorCusto = BigDecimal.ZERO;

                    try {
                        // The cost comes from the product's current valorCusto, not from the
                        // movement, and is rounded the same way; a cost of 4.1 becomes 4.10.
                        valorCusto = new BigDecimal(String.valueOf(r2[2]));
                        valorCusto = valorCusto.setScale(2, RoundingMode.HALF_DOWN);
                    } catch (Exception e) {
                    }

                    BigDecimal valorTotal = BigDecimal.ZERO;

                    try {
                        // The row value multiplies two 2-place numbers, so its scale is 4: 4.10 ×
                        // 3.12 = 12.7920. valorFormatoMoeda then formats it for the cell.
                        valorTotal = valorCusto.multiply(saldoAtual);
                    } catch (Exception e) {
                    }

                    String ncm = "";
                    try {
                        // A null NCM throws on toString and leaves the NCM cell empty.
                        ncm = r2[6].toString();
                    } catch (Exception e) {
                    }

                    // The active flag is parsed without a guard, so r2[8] must hold a value whose
                    // text is an integer. Only 1 counts as active; any other number prints the
                    // description struck through.
                    int ativo = Integer.parseInt(r2[8].toString());

                    String tipo = "";

                    try {
                        // The item type is found in the domain list by its text through
                        // Biblioteca.possicaoCombo2 and shown as value and text joined by a dash.
                        // Any failure during the lookup leaves Tipo empty.
                        ItemCombo2 efdTipoItem = dominioEfdTipoItem.get(Biblioteca.possicaoCombo2(dominioEfdTipoItem, r2[7].toString()));
                        tipo = efdTipoItem.getValor() + " - " + efdTipoItem.getTexto();
                    } catch (Exception e) {
                    }

                    // The code cell uses the product code from the first query; r2[0] is read from
                    // the same product through the movement.
                    celulaTabela = new PdfPCell(new Paragraph(String.valueOf(codigoProduto), font8));
                    tabela.addCell(celulaTabela);
                    if (ativo == 1) {
                        celulaTabela = new PdfPCell(new Paragraph(r2[1].toString(), font8));
                        tabela.addCell(celulaTabela);
                    } else {
                        /* produto inativo: descrição riscada */
                        Chunk strikethrough = new Chunk(r2[1].toString(), font8);
                        // An underline 0.3 points thick, placed 3 points above the baseline, runs
                        // through the letters of the 8-point text instead of beneath them.
                        strikethrough.setUnderline(0.3f, 3f);
                        Paragraph paragraph = new Paragraph("");
                        paragraph.add(strikethrough);
                        celulaTabela = new PdfPCell(paragraph);
                        tabela.addCell(celulaTabela);
                    }

                    // The measure abbreviation comes from the inner join to medidas in the second
                    // query.
                    celulaTabela = new PdfPCell(new Paragraph(r2[3].toString(), font8));
                    tabela.addCell(celulaTabela);

                    celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorCusto), font8));
                    PdfPCell celulaValorCusto = celulaTabela;
                    celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    tabela.addCell(celulaTabela);

                    // The balance cell shows the two-place rounded value, the same number that
                    // feeds the row value and the stock total.
                    celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(saldoAtual), font8));
                    PdfPCell celulaSaldoAtual = celulaTabela;
                    celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    tabela.addCell(celulaTabela);

                    celulaTabela = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorTotal), font8));
                    PdfPCell celulaValorTotal = celulaTabela;
                    celulaTabela.setHorizontalAlignment(Element.ALIGN_RIGHT);
                    tabela.addCell(celulaTabela);

                    celulaTabela = new PdfPCell(new Paragraph(ncm, font8));
                    PdfPCell celulaNcm = celulaTabela;
                    celulaTabela.setHorizontalAlignment(Element.ALIGN_CENTER);
                    tabela.addCell(celulaTabela);

                    celulaTabela = new PdfPCell(new Paragraph(tipo, font8));
                    tabela.addCell(celulaTabela);

                    /* TOTAIS */
                    try {
                        // The totals accumulate the rounded balance and the cost-times-balance row
                        // value computed above; only rows that were written get here.
                        totalProdutosEstoque = totalProdutosEstoque.add(saldoAtual);
                    } catch (Exception e) {
                    }
                    try {
                        valorTotalCusto = valorTotalCusto.add(valorTotal);
                    } catch (Exception e) {
                    }
                    totalItens++;
                }
            }

            pdf.add(tabela);

            p = new Paragraph(" ", espaco);
            pdf.add(p);

            /* TABELA DE TOTAIS */
            tabela = new PdfPTable(3);
            tabela.setWidthPercentage(100);

            /* TOTAIS ITENS */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Total de Itens:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celula = new PdfPCell(new Paragraph(totalItens + "", font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* TOTAL PRODUTOS EM ESTOQUE */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Total de Produtos em Estoque:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            // The summed balances are formatted with valorFormatoMoeda, like the stock total of
            // the valuation report.
            celula = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(totalProdutosEstoque), font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            /* VALOR TOTAL */
            tabelaInterna = new PdfPTable(1);
            tabelaInterna.setWidthPercentage(100);

            /* DADOS DA TABELA */
            celula = new PdfPCell(new Paragraph("Valor Total:", font10));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            // Valor Total sums cost times balance over the written rows: rows of 12.7920 and
            // 10.0000 give 22.7920 before formatting.
            celula = new PdfPCell(new Paragraph(Biblioteca.valorFormatoMoeda(valorTotalCusto), font10Bold));
            celula.setBorder(Rectangle.NO_BORDER);
            tabelaInterna.addCell(celula);

            celulaTabela = new PdfPCell(tabelaInterna);
            tabela.addCell(celulaTabela);

            pdf.add(tabela);

            pdf.close();
        } catch (IOException io) {
            // As in the other reports, a failure returns null and fechaConexao still runs from the
            // finally block.
            io.printStackTrace();
            return null;
        } catch (DocumentException de) {
            de.printStackTrace();
            return null;
        } finally {
            fechaConexao();
        }

        return file;
    }
}
