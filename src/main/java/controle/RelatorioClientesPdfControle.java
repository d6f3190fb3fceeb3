/*
 * Builds a landscape A4 PDF listing customers and writes it to a temporary file. relatorioClientes
 * reads filter values from a parameter map and loads the company record for a header with a logo,
 * identity lines and contact lines. It then prints a title with the emission time and a row
 * echoing each chosen filter. The same filters are appended to a query over ViewClientes, and each
 * result row becomes eight cells of the listing table. The connection opened through
 * ControleGenerico is closed in a finally block, and the method returns the file on success or
 * null when an I/O or iText error occurs.
 */
package controle;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import modelo.Empresa;
import modelo.PessoaTipo;

import util.Biblioteca;
import util.Config;
import util.Dominio;
import util.DominioDfe;
import util.ItemCombo;
import util.ItemCombo2;

/**
 * Takes abreConexao, fechaConexao and the entity manager em, used for the query, from
 * ControleGenerico.
 */
public class RelatorioClientesPdfControle extends ControleGenerico {

	private DominioDfe dominioDfe = new DominioDfe();
	
	/**
	 * Built once per instance. A row's position in this list is used directly as
	 * tipoContribuinteCodigo: getTexto gives the printed filter label and getValor the value
	 * compared with tipoContribuinteIcms in the query.
	 */
	private List<ItemCombo> dominioTipoContribuinte = dominioDfe.dominioTipoContribuinte2();
	
	private Dominio dominio = new Dominio();
	
	/**
	 * Searched with Biblioteca.possicaoCombo2 to turn the mesInicial and mesFinal values into the
	 * month labels printed in the filter row.
	 */
	private List<ItemCombo2> dominioMesAno = dominio.dominioMesesAno();
	
	// Monta o relatório de Clientes em PDF
	@SuppressWarnings("rawtypes")
	public File relatorioClientes(Map parametros) {
		
		// Opened before the parameters are read, and closed in the finally block on every exit
		// from the try below.
		this.abreConexao();
		
		// One instant serves as both the temporary file name prefix (its millisecond count) and
		// the emission date and time in the title, so the two always match.
		Date dataAtual = new Date();
		long dateTime = dataAtual.getTime();
	
		Date dataInicio = (Date) parametros.get("dataInicio");										// Data de Cadastro Inicial
		Date dataFim = (Date) parametros.get("dataFim");											// Data de Cadastro Final
		int cidadeCodigo = 0;
		// A missing or non-numeric cidadeCodigo makes toString or parseInt throw, which is
		// swallowed, so cidadeCodigo stays 0 and no city filter is added.
		try {
			cidadeCodigo = Integer.parseInt(parametros.get("cidadeCodigo").toString());				// Cidade
		} catch (Exception e) {}
		// These casts unbox Integer values, so the keys must be present with Integer values.
		// Otherwise a NullPointerException or ClassCastException leaves the method here, before
		// the try.
		int situacaoCodigo = (int) parametros.get("situacaoCodigo");								// 0 = Todos; 1 = Ativo; 2 = Inativo
		int pessoaTipoCodigo = (int) parametros.get("pessoaTipoCodigo");							// 1 = Física; 2 = Jurídica
		int tipoContribuinteCodigo = (int) parametros.get("tipoContribuinteCodigo");				// 0 = Todos
		// An empty string means no month filter. An empty mesInicial turns month filtering off
		// even when mesFinal is set, because every month branch below first requires a non-empty
		// mesInicial.
		String mesInicial = parametros.get("mesInicial").toString();								// Mês Inicial de Nascimento / Abertura
		String mesFinal = parametros.get("mesFinal").toString();									// Mês Final de Nascimento / Abertura
		
		int ordenar = Integer.parseInt(parametros.get("ordenar").toString());						// Ordenar por:
		// A tipoOrdem of 1 gives ASC and any other number gives DESC. For example, 2 sorts
		// descending.
		String tipoOrdem = (Integer.parseInt(parametros.get("tipoOrdem").toString()) == 1) ? "ASC" : "DESC";		// Ordenação: ASC | DESC
		
		Empresa empresa = new EmpresaControle().dadosEmpresa();
		
		String imgLogo = "";
		
		// If the logo name is null, toString throws and the catch absorbs it, so imgLogo stays
		// empty and no image is loaded. Otherwise the path is the application directory plus an
		// imagens folder, joined with backslashes, and it is used only when that file exists.
		try {
			if (!empresa.getImagemLogotipo().toString().equals("")) {
				File fileLogo = new File(Config.DIRETORIO_APLICACAO+"\\imagens\\"+ empresa.getImagemLogotipo());
				if (fileLogo.exists()) {
					imgLogo = Config.DIRETORIO_APLICACAO+"\\imagens\\"+ empresa.getImagemLogotipo();
				}
			}
		} catch (Exception e) {
		}
		
		
		File file = null;
		
		// Landscape A4 with 20-point margins on all four sides.
		Document pdf = new Document(PageSize.A4.rotate(), 20, 20, 20, 20);
		
		
		try {
			/* Imagem */
			Image img = null;	
			
			// img stays null when no logo was found, and that value is still added to the logo
			// cell of the header.
			if (!imgLogo.equals("")) {
				img = Image.getInstance(imgLogo);
				img.setWidthPercentage(90);
			}
			
			// The prefix is the millisecond count of dataAtual and the suffix is .pdf. The file is
			// created in the default temporary directory.
			file = File.createTempFile(""+dateTime, ".pdf");
			
			// The writer must be bound to the document before open, and elements can only be added
			// after open.
			PdfWriter.getInstance(pdf, new FileOutputStream(file));
			pdf.open();
			
			/* Parágrafo */
			Paragraph paragrafo;
			
			/* Tabela */
			PdfPTable tabela;
			
			/* Células */
			PdfPCell celula;
			
			/* Alinhamento */
			int alinhamentoCentro = Element.ALIGN_CENTER;
			int alinhamentoEsquerda = Element.ALIGN_LEFT;
			
			/* Célula Tabela Interna */
			PdfPTable tabelaInterna;
			
			/* Espaço Pequeno */
			Font espaco = new Font(Font.FontFamily.HELVETICA, 2, Font.NORMAL, GrayColor.BLACK);
			
			/* Fonte Pequena */
			Font font8 = new Font(Font.FontFamily.HELVETICA, 8, Font.NORMAL, GrayColor.BLACK);
			
			/* Espaço Padrão */
			@SuppressWarnings("unused")
			Font espacoPadrao8 = new Font(Font.FontFamily.HELVETICA, 8, Font.BOLD, GrayColor.BLACK);
			
			/* Espaço Padrão */
			Font espacoPadrao9 = new Font(Font.FontFamily.HELVETICA, 9, Font.NORMAL, GrayColor.BLACK);
			
			/* Espaço Padrão Negrito */
			Font espacoPadraoNegrito9 = new Font(Font.FontFamily.HELVETICA, 9, Font.BOLD, GrayColor.BLACK);
			
			@SuppressWarnings("unused")
			Font espacoPadrao10 = new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, GrayColor.BLACK);
			
			// Bold 10-point font, used only for the title cell.
			Font espacoPadraoNegrito10 = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, GrayColor.BLACK);
			
			@SuppressWarnings("unused")
			Font espacoPadrao12 = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, GrayColor.BLACK);
			
			@SuppressWarnings("unused")
			Font espacoPadraoNegrito12 = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD, GrayColor.BLACK);
			

			
			
			/* Cabeçalho */
			
			PdfPCell celulaLogo;
			PdfPCell celulaLogoAlinhamento;
			PdfPCell celulaRazao;
			PdfPCell celulaRazaoAlinhamento;
			PdfPCell celulaContato;
			PdfPCell celulaContatoAlinhamento;
			
			String cab2 = "";
			
			// Appends run in order inside one try. If a getter chain hits null, for example
			// getTipoEndereco() returning null, the exception stops the block at that point and
			// cab2 keeps only the lines already appended (razão social and nome fantasia). Null
			// plain values do not throw here; concatenation prints them as "null".
			try {
				cab2 += empresa.getRazaoSocial() +"\n";
				cab2 += empresa.getNomeFantasia() +"\n";
				cab2 += empresa.getTipoEndereco().getDescricao() +" "+ empresa.getLogradouro() +", nº "+ empresa.getNumero() +" - "+ empresa.getBairro() +"\n";
				cab2 += empresa.getCidades().getDescricao() +" - "+ empresa.getCidades().getEstados().getSigla() +"\n";
				cab2 += "CEP: "+ empresa.getCep();
			} catch (Exception e) {
			}
			
			
			String cab3 = "";
			
			try {
				// Prints the CNPJ when Biblioteca.somenteNumeros of it has exactly 14 characters,
				// and otherwise prints the CPF.
				cab3 += "CPF/CNPJ: "+ ((Biblioteca.somenteNumeros(empresa.getCnpj()).length() == 14) ? empresa.getCnpj() : empresa.getCpf()) +"\n";
				cab3 += "IE: "+ empresa.getInscricaoEstadual() +"\n";
				cab3 += "Telefone: "+ empresa.getTelefone() +"";
				
				// The cellphone is appended after " | " on the telephone line only when it is not
				// null.
				if (empresa.getCelular() != null) {
					cab3 += " | "+ empresa.getCelular() +"";
				}
				
				cab3 += "\n";
				cab3 += "E-mail: "+ empresa.getEmail() +"\n";
				cab3 += "Site: "+ empresa.getSite();
			} catch (Exception e) {
			}
			
			// Aqui comeca o Cabecalho
			
			tabela = new PdfPTable(1);
			tabela.setWidthPercentage(100);
			
			// Three columns with relative widths 13:44:43, for the logo, the company identity
			// block and the contact block. They are wrapped in the one-column outer table.
			tabelaInterna = new PdfPTable(3);
			tabelaInterna.setWidthPercentage(100);
			tabelaInterna.setWidths(new int[]{13, 44, 43});
			
			celula = new PdfPCell();
			celula.addElement(img);
			celulaLogo = celula;
			celula.setHorizontalAlignment(Element.ALIGN_CENTER);
			celulaLogoAlinhamento = celula;
			celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
			// Fixed 70-point height with no border. The other two cells have no fixed height.
			celula.setFixedHeight(70f);
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			celula = new PdfPCell(new Paragraph(cab2, espacoPadrao9));
			celulaRazao = celula;
			celula.setHorizontalAlignment(alinhamentoEsquerda);
			celulaRazaoAlinhamento = celula;
			celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			celula = new PdfPCell(new Paragraph(cab3, espacoPadrao9));
			celulaContato = celula;
			celula.setHorizontalAlignment(alinhamentoEsquerda);
			celulaContatoAlinhamento = celula;
			celula.setVerticalAlignment(Element.ALIGN_MIDDLE);
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			
			tabela.addCell(tabelaInterna);
			
			pdf.add(tabela);
			
			
			// Aqui termina o cabecalho
			
			paragrafo = new Paragraph(" ", espaco);
			// A blank paragraph in the 2-point font adds only a thin gap between blocks.
			pdf.add(paragrafo);
			
			tabela = new PdfPTable(1);
			tabela.setWidthPercentage(100);
			
			PdfPCell celulaTitulo;
			PdfPCell celulaTituloAux;
			
			// Single bordered title cell, centred with padding 4, showing dataAtual formatted with
			// Biblioteca.formatoDataHora.
			celulaTitulo = new PdfPCell(new Paragraph("RELATÓRIO DE CLIENTES - EMISSÃO: "+ Biblioteca.formatoDataHora.format(dataAtual), espacoPadraoNegrito10));	
			celulaTituloAux = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);	
			celulaTitulo.setPadding(4);
			
			tabela.addCell(celulaTitulo);
			
			pdf.add(tabela);
			
			paragrafo = new Paragraph(" ", espaco);
			pdf.add(paragrafo);
			
			// Filtros do relatório --------------------
			
			String periodo = "-";
			// Two dates give "start à end", only a start date gives that one date, and only an end
			// date leaves "-". This mirrors the SQL below, where a lone start date filters by
			// equality and a lone end date adds no filter.
			if ((dataInicio != null) && (dataFim != null)) {
				periodo = Biblioteca.formatoData.format(dataInicio) +" à "+ Biblioteca.formatoData.format(dataFim);
			} else if (dataInicio != null) {
				periodo = Biblioteca.formatoData.format(dataInicio);
			}
			
			// Five columns, filled by exactly five cells, one per filter. Each cell is a
			// borderless one-column inner table holding a label and a bold value, and the row
			// needs all five cells to be complete.
			tabela = new PdfPTable(5);
			tabela.setWidthPercentage(100);
			
			tabelaInterna = new PdfPTable(1);
			tabelaInterna.setWidthPercentage(100);
			celula = new PdfPCell(new Paragraph("Período de Cadastro:", espacoPadrao9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			celula = new PdfPCell(new Paragraph(periodo, espacoPadraoNegrito9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			
			celulaTitulo = new PdfPCell(tabelaInterna);
			tabela.addCell(celulaTitulo);
			
			tabelaInterna = new PdfPTable(1);
			tabelaInterna.setWidthPercentage(100);
			
			String nascimentoAbertura = "-";
			
			// With only mesInicial set, one uppercased month label is shown. With both set, the
			// text is "INITIAL à FINAL", each label taken from dominioMesAno at the position
			// possicaoCombo2 returns.
			if ((!mesInicial.equals("")) && (mesFinal.equals(""))) {
				nascimentoAbertura = dominioMesAno.get(Biblioteca.possicaoCombo2(dominioMesAno, mesInicial)).getTexto().toUpperCase();
			} else if ((!mesInicial.equals("")) && (!mesFinal.equals(""))) {
				nascimentoAbertura = dominioMesAno.get(Biblioteca.possicaoCombo2(dominioMesAno, mesInicial)).getTexto().toUpperCase();
				nascimentoAbertura += " à ";
				nascimentoAbertura += dominioMesAno.get(Biblioteca.possicaoCombo2(dominioMesAno, mesFinal)).getTexto().toUpperCase();
			}
			
			celula = new PdfPCell(new Paragraph("Período de Nascimento / Abertura:", espacoPadrao9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			celula = new PdfPCell(new Paragraph(nascimentoAbertura, espacoPadraoNegrito9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			
			celulaTitulo = new PdfPCell(tabelaInterna);
			tabela.addCell(celulaTitulo);
			
			tabelaInterna = new PdfPTable(1);
			tabelaInterna.setWidthPercentage(100);
			
			String tipoPessoaNome = "TODOS";
			if (pessoaTipoCodigo > 0) {
				PessoaTipo pessoaTipo = new PessoaTipoControle().dadosPessoaTipo(pessoaTipoCodigo);
				
				tipoPessoaNome = pessoaTipo.getDescricao();
			}
			
			celula = new PdfPCell(new Paragraph("Tipo de Pessoa:", espacoPadrao9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			celula = new PdfPCell(new Paragraph(tipoPessoaNome.toUpperCase(), espacoPadraoNegrito9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			
			celulaTitulo = new PdfPCell(tabelaInterna);
			tabela.addCell(celulaTitulo);
			
			tabelaInterna = new PdfPTable(1);
			tabelaInterna.setWidthPercentage(100);
			
			String tipoContribuinteNome = "TODOS";
			if (tipoContribuinteCodigo > 0) {
				// The code is used as a list index. For example, code 2 prints the text of the
				// entry at index 2, the third in dominioTipoContribuinte.
				tipoContribuinteNome = dominioTipoContribuinte.get(tipoContribuinteCodigo).getTexto();
			}
			
			celula = new PdfPCell(new Paragraph("Tipo de Contribuinte:", espacoPadrao9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			celula = new PdfPCell(new Paragraph(tipoContribuinteNome.toUpperCase(), espacoPadraoNegrito9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			
			celulaTitulo = new PdfPCell(tabelaInterna);
			tabela.addCell(celulaTitulo);
			
			tabelaInterna = new PdfPTable(1);
			tabelaInterna.setWidthPercentage(100);
			
			String situacaoNome = "Todos";
			if (situacaoCodigo == 1) {
				situacaoNome = "Ativo";
			} else if (situacaoCodigo == 2) {
				situacaoNome = "Inativo";
			}
			
			celula = new PdfPCell(new Paragraph("Situação:", espacoPadrao9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			celula = new PdfPCell(new Paragraph(situacaoNome.toUpperCase(), espacoPadraoNegrito9));
			celula.setBorder(0);
			tabelaInterna.addCell(celula);
			
			celulaTitulo = new PdfPCell(tabelaInterna);
			tabela.addCell(celulaTitulo);
			
			pdf.add(tabela);
				
			paragrafo = new Paragraph(" ", espaco);
			pdf.add(paragrafo);
			
			paragrafo = new Paragraph(" ", espaco);
			pdf.add(paragrafo);
			
			// The select list fixes the positions in each result row read later: r[0] codigo, r[1]
			// nome, r[2] inscricaoEstadual, r[4] cnpj, r[5] razaoSocial, r[6] cpf, r[7]
			// pessoaTipoCodigo, r[8] dataUltimaCompra, r[10] dataNascimento, r[11]
			// dataConstituicao, r[12] to r[19] address parts and r[20] telefone. Reordering these
			// columns shifts every index in the loop. Because of "WHERE codigo > 0", every
			// optional filter can begin with AND.
			String sql = "SELECT " +
							"codigo, nome, inscricaoEstadual, dataCadastro, cnpj, razaoSocial, cpf, pessoaTipoCodigo, dataUltimaCompra, ativo, dataNascimento, dataConstituicao, " +
							"tipoLogradouro, logradouro, numero, complemento, bairro, cidadeCodigoIbge, cidadeNome, estadoSigla, telefone " +
							"FROM ViewClientes " +
							"WHERE codigo > 0 ";
			
			if (pessoaTipoCodigo > 0) {
				sql += "AND pessoaTipoCodigo = '"+ pessoaTipoCodigo +"' ";
			}
			
			if ((dataInicio != null) && (dataFim == null)) {
				sql += "AND dataCadastro = '"+ Biblioteca.formatoDataBD.format(dataInicio) +"' ";
			}
			if ((dataInicio != null) && (dataFim != null)) {
				sql += "AND dataCadastro >= '"+ Biblioteca.formatoDataBD.format(dataInicio) +"' ";
				sql += "AND dataCadastro <= '"+ Biblioteca.formatoDataBD.format(dataFim) +"' ";
			}
			
			// Os meses entram na consulta somente com dígitos
			if ((!mesInicial.equals("")) && (mesFinal.equals(""))) {
				sql += "AND (MONTH(dataNascimento) = '"+ Biblioteca.somenteNumeros(mesInicial) +"' OR MONTH(dataConstituicao) = '"+ Biblioteca.somenteNumeros(mesInicial) +"') "; 
			}
			// The lower and upper bounds are checked separately. A row passes when its birth month
			// or its constitution month meets the lower bound, and its birth month or its
			// constitution month meets the upper bound.
			if ((!mesInicial.equals("")) && (!mesFinal.equals(""))) {
				sql += "AND (MONTH(dataNascimento) >= '"+ Biblioteca.somenteNumeros(mesInicial) +"' OR MONTH(dataConstituicao) >= '"+ Biblioteca.somenteNumeros(mesInicial) +"') ";
				sql += "AND (MONTH(dataNascimento) <= '"+ Biblioteca.somenteNumeros(mesFinal) +"' OR MONTH(dataConstituicao) <= '"+ Biblioteca.somenteNumeros(mesFinal) +"') ";
			}
			
			if (situacaoCodigo > 0) {
				// A situacaoCodigo of 1 compares ativo with 1. Any other positive code, including
				// 2, compares it with 0.
				sql += "AND ativo = '"+ ((situacaoCodigo == 1) ? 1 : 0) +"' ";
			}
			
			if (tipoContribuinteCodigo > 0) {
				// Uses the same list index as the printed label, so the label and the filtered
				// value always come from the same entry.
				sql += "AND tipoContribuinteIcms = '"+ dominioTipoContribuinte.get(tipoContribuinteCodigo).getValor() +"' ";
			}
			
			if (cidadeCodigo > 0) {
				sql += "AND cidadesCodigo = '"+ cidadeCodigo +"' ";
			}
			
			// The sort column depends on the person type. Option 3 sorts by dataNascimento for
			// Física, by razaoSocial for Jurídica, and by dataCadastro when no type is chosen; in
			// that last case option 4 is dataAtualizacao. Unknown options fall back to nome. For
			// example, pessoaTipoCodigo 0 with ordenar 5 sorts by nome.
			if (pessoaTipoCodigo == 1) {
				if (ordenar == 1) {
					sql += "ORDER BY codigo "+ tipoOrdem;
				} else if (ordenar == 2) {
					sql += "ORDER BY nome "+ tipoOrdem;
				} else if (ordenar == 3) {
					sql += "ORDER BY dataNascimento "+ tipoOrdem;
				} else if (ordenar == 4) {
					sql += "ORDER BY dataCadastro "+ tipoOrdem;
				} else if (ordenar == 5) {
					sql += "ORDER BY dataAtualizacao "+ tipoOrdem;
				} else {
					sql += "ORDER BY nome "+ tipoOrdem;
				}
			} else if (pessoaTipoCodigo == 2) {
				if (ordenar == 1) {
					sql += "ORDER BY codigo "+ tipoOrdem;
				} else if (ordenar == 2) {
					sql += "ORDER BY nome "+ tipoOrdem;
				} else if (ordenar == 3) {
					sql += "ORDER BY razaoSocial "+ tipoOrdem;
				} else if (ordenar == 4) {
					sql += "ORDER BY dataCadastro "+ tipoOrdem;
				} else if (ordenar == 5) {
					sql += "ORDER BY dataAtualizacao "+ tipoOrdem;
				} else {
					sql += "ORDER BY nome "+ tipoOrdem;
				}
			} else {
				if (ordenar == 1) {
					sql += "ORDER BY codigo "+ tipoOrdem;
				} else if (ordenar == 2) {
					sql += "ORDER BY nome "+ tipoOrdem;
				} else if (ordenar == 3) {
					sql += "ORDER BY dataCadastro "+ tipoOrdem;
				} else if (ordenar == 4) {
					sql += "ORDER BY dataAtualizacao "+ tipoOrdem;
				} else {
					sql += "ORDER BY nome "+ tipoOrdem;
				}
			}
			
			// Runs through createQuery on the entity manager, and each result comes back as an
			// Object[] in select-list order.
			Query query = em.createQuery(sql);
			List<Object[]> retorno = query.getResultList();
			
			tabela = new PdfPTable(8);
			tabela.setWidthPercentage(100);
			// Eight columns with relative widths summing to 100. The header row is added first,
			// then exactly eight cells per record in the same order, so each value lines up under
			// its heading.
			tabela.setWidths(new int[]{7, 25, 10, 8, 8, 8, 25, 9});
			
			PdfPCell celulaMatricula;	
			PdfPCell celulaNome;
			PdfPCell celulaCpfCnpj;
			PdfPCell celulaIe;
			PdfPCell celulaNascimento;
			PdfPCell celulaUltimaCompra;
			PdfPCell celulaLogradouro;
			PdfPCell celulaTelefone;

			celulaTitulo = new PdfPCell(new Paragraph("Matrícula", espacoPadraoNegrito9));
			celulaMatricula = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);
			
			celulaTitulo = new PdfPCell(new Paragraph("Nome / Razão Social", espacoPadraoNegrito9));
			celulaNome = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);
			
			celulaTitulo = new PdfPCell(new Paragraph("CPF / CNPJ", espacoPadraoNegrito9));
			celulaCpfCnpj = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);
			
			celulaTitulo = new PdfPCell(new Paragraph("IE", espacoPadraoNegrito9));
			celulaIe = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);
			
			celulaTitulo = new PdfPCell(new Paragraph("Nascimento / Abertura", espacoPadraoNegrito9));
			celulaNascimento = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);
			
			celulaTitulo = new PdfPCell(new Paragraph("Última Compra", espacoPadraoNegrito9));
			celulaUltimaCompra = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);
			
			celulaTitulo = new PdfPCell(new Paragraph("Logradouro", espacoPadraoNegrito9));
			celulaLogradouro = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);

			celulaTitulo = new PdfPCell(new Paragraph("Telefone", espacoPadraoNegrito9));
			celulaTelefone = celulaTitulo;
			celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
			tabela.addCell(celulaTitulo);
			
			for (Object[] r : retorno) {
				// A value of 1 is treated as Física. Any other value is treated as Jurídica when
				// choosing the name and document columns.
				int tipo = Integer.parseInt(r[7].toString()); // 1 = Física; 2 = Jurídica
				
				String nome = "";
				if (tipo == 1) {
					nome = r[1].toString();
				} else {
					// For Jurídica rows the name is nome followed by " / " and razaoSocial, with
					// the suffix added only when razaoSocial is not null.
					nome = r[1].toString();
					if (r[5] != null) {
						nome += " / "+ r[5].toString();
					}
				}
				
				String cpfCnpj = "";
				if (tipo == 1) {
					// A null document makes toString throw. The catch swallows it and leaves the
					// cell blank.
					try {
						cpfCnpj = r[6].toString();
					} catch (Exception e) {}
				} else {
					try {
						cpfCnpj = r[4].toString();
					} catch (Exception e) {}
				}
				
				// Ultima compra
				Date dataUltimaCompra = null;
				// Dates are read through toString and parsed with formatoDataBD. Any parse failure
				// is swallowed, so the date stays null and its cell prints blank.
				try {
					if ((r[8] != null) && (!r[8].toString().equals(""))) {
						dataUltimaCompra = Biblioteca.formatoDataBD.parse(r[8].toString());
					}
				} catch (Exception e) {}
				
				// Nascimento ou Abertura
				Date dataNascimentoAbertura = null;
				try {
					// The birth date takes precedence. The constitution date is used only when the
					// birth date is null or empty.
					if ((r[10] != null) && (!r[10].toString().equals(""))) {
						dataNascimentoAbertura = Biblioteca.formatoDataBD.parse(r[10].toString());
					} else if ((r[11] != null) && (!r[11].toString().equals(""))) {
						dataNascimentoAbertura = Biblioteca.formatoDataBD.parse(r[11].toString());
					}
				} catch (Exception e) {}
				
				// Logradouro
				String logradouro = "";
				// The address is built only when logradouro r[13] is present. It adds an optional
				// type prefix, then the number and the bairro when present. When the IBGE code
				// r[17] is set, it also adds the code, the city name and the state, for example
				// "Rua A, 10, Centro, 1234567 - Cidade (UF)". In that case r[18] and r[19] must be
				// non-null, or the NullPointerException escapes the method.
				if ((r[13] != null) && (!r[13].toString().equals(""))) {
					logradouro = ((r[12] != null) ? r[12].toString() +" " : "") + r[13].toString();
				
					if ((r[14] != null) && (!r[14].toString().equals(""))) {
						logradouro += ", "+ r[14].toString();
					}
					
					if ((r[16] != null) && (!r[16].toString().equals(""))) {
						logradouro += ", "+ r[16].toString();
					}
					
					if ((r[17] != null) && (!r[17].toString().equals(""))) {
						logradouro += ", "+ r[17].toString() +" - "+ r[18].toString() +" ("+ r[19].toString() +")";
					}
				}
				
				// Telefone
				String telefone = "";
				if ((r[20] != null) && (!r[20].toString().equals(""))) {
					telefone = r[20].toString();
				}
				
				
				
				// r[0] must be non-null here, since it is read without a check.
				celulaTitulo = new PdfPCell(new Paragraph(r[0].toString(), font8));
				celulaMatricula = celulaTitulo;
				celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
				tabela.addCell(celulaTitulo);
				
				celulaTitulo = new PdfPCell(new Paragraph(nome, font8));
				tabela.addCell(celulaTitulo);
				
				celulaTitulo = new PdfPCell(new Paragraph(cpfCnpj, font8));
				tabela.addCell(celulaTitulo);
				
				celulaTitulo = new PdfPCell(new Paragraph((r[2] != null) ? r[2].toString() : "", font8));
				tabela.addCell(celulaTitulo);
				
				// The date is printed with formatoData, or as an empty string when it is null.
				celulaTitulo = new PdfPCell(new Paragraph((dataNascimentoAbertura != null) ? Biblioteca.formatoData.format(dataNascimentoAbertura) : "", font8));
				celulaNascimento = celulaTitulo;
				celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
				tabela.addCell(celulaTitulo);
				
				celulaTitulo = new PdfPCell(new Paragraph((dataUltimaCompra != null) ? Biblioteca.formatoData.format(dataUltimaCompra) : "", font8));
				celulaUltimaCompra = celulaTitulo;
				celulaTitulo.setHorizontalAlignment(alinhamentoCentro);
				tabela.addCell(celulaTitulo);
				
				celulaTitulo = new PdfPCell(new Paragraph(logradouro, font8));
				tabela.addCell(celulaTitulo);
				
				celulaTitulo = new PdfPCell(new Paragraph(telefone, font8));
				tabela.addCell(celulaTitulo);
			}
			
			// The table is added only after all rows are built. Closing the document finishes
			// writing the temporary file, which is then returned.
			pdf.add(tabela);

			pdf.close();
			
			return file;
			
		} catch (IOException io) {
	         io.printStackTrace();
	         return null;
	    } catch (DocumentException de) {
	         de.printStackTrace();
	         return null;
	    } finally {
	    	// Runs on every path out of the try, including the successful return and the null
	    	// returns.
	    	this.fechaConexao();
	    }	    
	}
	
}
