/*
 * Reads and writes product records, plus their lots, supplier links, EFD 0205 history and stock
 * movements, through the JPA EntityManager em inherited from ControleGenerico. Most methods open
 * with abreConexao, end with fechaConexao on success, and catch their own exceptions, reporting
 * failure as false, 0 or null. Saving goes through Salvar to Inserir or Editar. Editar first calls
 * InserirEfd0205 to log a description change, then deletes the lots queued through
 * setListaLoteExcluir and persists or merges the lots the product now holds. The listing methods
 * build JPQL text by appending a filter clause for each non-empty map entry, then bind parameters
 * under the same conditions, so the two passes must change together.
 */
package controle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Cest;
import modelo.Produtos;
import modelo.ProdutosEfd0205;
import modelo.ProdutosFornecedor;
import modelo.ProdutosLote;
import modelo.ProdutosMovimentacao;
import modelo.TributGrupoTributario;
import modelo.TributIcmsCustomCab;

import org.apache.commons.beanutils.BeanUtils;

import util.Biblioteca;
import util.Config;

/**
 * Uses em, abreConexao, fechaConexao and fechar from ControleGenerico. Several methods create a
 * fresh ProdutosControle for a nested call, so that call runs on a connection of its own.
 */
public class ProdutosControle extends ControleGenerico {

    /**
     * Lots that the next Editar on this instance deletes by codigo. Editar reads the list but
     * never clears it, so it is applied again on later edits through the same instance until it is
     * replaced. Controllers created inside this class start with it null.
     */
    private List<ProdutosLote> listaLoteExcluir;

    /**
     * A null codigo means a new product, so it is inserted; any other value is edited. Returns
     * false when Inserir or Editar fails.
     */
    public boolean Salvar(Produtos vo){
        try {
            if(vo.getCodigo() == null)
                return this.Inserir(vo);
            else
                return this.Editar(vo);
        } catch (Exception e) {
            // A null vo makes getCodigo throw, and that also ends here as false. Inserir and
            // Editar already catch their own errors.
            return false;
        }
    }

    /**
     * Returns up to 100 products, lowest codigo first, whose sincApp is '0' or null. Returns null
     * on error.
     */
    public List<Produtos> SincronizarApp(){
        List<Produtos> retorno = null;
        try {
            this.abreConexao();
            String sql = "FROM Produtos WHERE (sincApp = '0' OR sincApp IS NULL) ORDER BY codigo ASC";
            TypedQuery<Produtos> query = em.createQuery(sql, Produtos.class);
            // The window always starts at row zero, so a later call reaches the next products only
            // after atualizarSincProdutos gives the earlier ones a sincApp other than 0.
            query.setFirstResult(0);
            query.setMaxResults(100);
            retorno = query.getResultList();
            this.fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Bulk JPQL update of one product's sincApp flag. It returns the executeUpdate row count: 1
     * for an existing codigo, 0 for an unknown one or on error. Like any bulk update, it does not
     * refresh Produtos instances already loaded in a persistence context.
     */
    public int atualizarSincProdutos(int codigo, int sinc){
        int retorno = 0;
        try{
            this.abreConexao();
            String sql = "UPDATE Produtos SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();
            this.fechaConexao();
        }catch (Exception e){
            e.printStackTrace();
        }
        return retorno;
    }

    public boolean Inserir(Produtos vo){
        try{
            this.abreConexao();
            // dataCadastro is always overwritten with the current time, whatever the caller set.
            vo.setDataCadastro(new Date());

            // Defaults apply only to null fields: tipoItem becomes "00", and pesavel and
            // combustivelImportado become 0. Values the caller already set are kept.
            if(vo.getTipoItem() == null){
                vo.setTipoItem("00");
            }
            if(vo.getPesavel() == null){
                vo.setPesavel(0);
            }
            if(vo.getCombustivelImportado() == null){
                vo.setCombustivelImportado(0);
            }

            // The product is persisted before its lots, and each lot in getListaLote is persisted
            // here one by one. If getListaLote returns null, the loop throws and the method
            // returns false.
            em.persist(vo);
            for(ProdutosLote lote: vo.getListaLote()){
                em.persist(lote);
            }
            // flush sends the inserts now, so constraint errors are raised inside this try and
            // turn into false instead of surfacing later.
            em.flush();
            this.fechaConexao();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean Editar(Produtos vo){
        try{
            this.abreConexao();

            //verifica se precisa adicionar no efd blc0205
            new ProdutosControle().InserirEfd0205(vo);

            // Runs after the EFD check above, which compared vo with the stored row. Stamping
            // dataAtualizacao here also sets the start of the next EFD 0205 period, because
            // InserirEfd0205 takes the stored dataAtualizacao, or dataCadastro when that is null,
            // as dataInicial.
            vo.setDataAtualizacao(new Date());
            em.merge(vo);

            // Each queued lot is deleted by codigo through a separate controller with its own
            // connection. A 0 from ExcluirLote is ignored, and the edit goes on.
            if(listaLoteExcluir != null && listaLoteExcluir.size() > 0) {
                for(ProdutosLote loteExcluir: listaLoteExcluir) {
                    new ProdutosControle().ExcluirLote(loteExcluir.getCodigo());
                }
            }

            // getListaLote must not be null here. A lot whose codigo is null is new and gets
            // persisted. Any other lot is merged, so lots removed from the list but not queued in
            // listaLoteExcluir stay in the database.
            if(vo.getListaLote().size() > 0) {
                for (ProdutosLote lote : vo.getListaLote()) {
                    if(lote.getCodigo() == null)
                        em.persist(lote);
                    else
                        em.merge(lote);
                }
            }

            // Forces the merge and the lot writes now, so a failure returns false from this try.
            em.flush();
            this.fechaConexao();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds one ProdutosEfd0205 row when produto's descricao differs from the stored one. The row
     * holds the old description and covers the time from the stored product's last update, or its
     * creation, up to now. Changes to other fields write nothing.
     */
    public boolean InserirEfd0205(Produtos produto){
        try{
            this.abreConexao();
            // The stored version comes from a fresh controller's dadosProduto. A null produto
            // codigo throws when it is unboxed to int, and an unknown codigo gives null, which
            // throws on getDescricao. Both cases end as false.
            Produtos produtoOld = new ProdutosControle().dadosProduto(produto.getCodigo());
            // The comparison is exact and case-sensitive. A null stored description throws here
            // and returns false.
            if(!produtoOld.getDescricao().equals(produto.getDescricao())) {
                ProdutosEfd0205 efd0205 = new ProdutosEfd0205();
                efd0205.setDescricaoAnterior(produtoOld.getDescricao());
                // Example: a product created on day 1 and never edited, then renamed on day 9,
                // gets a row spanning day 1 to day 9. Editar then stamps dataAtualizacao as day 9,
                // so a rename on day 15 gets a row spanning day 9 to day 15.
                efd0205.setDataInicial((produtoOld.getDataAtualizacao() != null ? produtoOld.getDataAtualizacao() : produtoOld.getDataCadastro()));
                efd0205.setDataFinal(new Date());
                efd0205.setProdutos(produto);
                em.persist(efd0205);
            }
            // flush runs even when no row was created. It is harmless then.
            em.flush();
            this.fechaConexao();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * For one product and a date range, returns the fields of the highest-codigo ProdutosEfd0205
     * row whose dataFinal falls in the range, as a list of string maps holding at most one entry.
     */
    public List<Map> alteracoesEfd0205(Map parametros){
        // Both dates are required. A null date throws from setTime below, before the try. A
        // missing produtosCodigo becomes the text "null", fails parseInt inside the try, and
        // yields an empty list.
        Date dataInicial = (Date) parametros.get("dataInicial");
        Date dataFinal = (Date) parametros.get("dataFinal");
        String produtosCodigo = String.valueOf(parametros.get("produtosCodigo"));

        // The lower bound is midnight (00:00:00.000) on dataInicial's day, so a row stamped at any
        // time that day is included.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dataInicial);
        c1.set(Calendar.HOUR_OF_DAY, 00);
        c1.set(Calendar.MINUTE, 00);
        c1.set(Calendar.SECOND, 00);
        c1.set(Calendar.MILLISECOND,00);

        // The upper bound is 23:59:59.099 on dataFinal's day, because MILLISECOND is set to 99.
        Calendar c2 = Calendar.getInstance();
        c2.setTime(dataFinal);
        c2.set(Calendar.HOUR_OF_DAY, 23);
        c2.set(Calendar.MINUTE, 59);
        c2.set(Calendar.SECOND, 59);
        c2.set(Calendar.MILLISECOND,99);


        List<Map> retorno = new ArrayList<>();
        try{
            this.abreConexao();
            // With the filter on a single product, GROUP BY produtos.codigo returns at most one
            // row. MAX(codigo) picks that product's highest-numbered record in the range.
            String sql = "SELECT MAX(codigo), MAX(produtos.codigo) FROM ProdutosEfd0205 WHERE dataFinal >= :dataInicial AND dataFinal <= :dataFinal AND produtos.codigo = :produtosCodigo GROUP BY produtos.codigo";
            Query query = em.createQuery(sql);
            query.setParameter("dataInicial", c1.getTime());
            query.setParameter("dataFinal", c2.getTime());
            query.setParameter("produtosCodigo", Integer.parseInt(produtosCodigo));
            List<Object[]> lista = query.getResultList();
            // Each grouped row is loaded by its codigo in a second query to read the full set of
            // columns. getSingleResult throws if the row is gone, and that ends in the catch.
            for(Object[] l: lista) {
                String sql2 = "";
                sql2 += "SELECT descricaoAnterior, codigoAnterior, dataInicial, dataFinal FROM ProdutosEfd0205 WHERE codigo = '" + l[0].toString() + "'";
                Query query2 = em.createQuery(sql2);
                Object[] lista2 = (Object[]) query2.getSingleResult();
                Map r = new HashMap();
                // String.valueOf turns a null column into the text "null", and dates become their
                // default toString form.
                r.put("descricaoAnterior", String.valueOf(lista2[0]));
                r.put("codigoAnterior", String.valueOf(lista2[1]));
                r.put("dataInicial", String.valueOf(lista2[2]));
                r.put("dataFinal", String.valueOf(lista2[3]));
                retorno.add(r);
            }

            this.fechaConexao();
        }catch (Exception e){
            // On error the method returns whatever was gathered so far, possibly an empty list,
            // never null.
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Grid listing with paging. paginaAtual and acaoBotaoNavegacao must be numeric.
     * codigoFornecedor, codigoProduto, codigoInterno, codigoBarras, nomeProduto, codigoGrupo and
     * codigoMarca must be present and non-null, because each is tested with equals(""). Missing
     * keys throw inside the try. localizacao and buscaAmpla may be absent.
     */
    public List<Object[]> carregarDados(Map parametros){
        // The connection opens before the try, so a failure here reaches the caller as an
        // exception instead of null.
        this.abreConexao();
        List<Object[]> retorno;
        try {
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
            String localizacao = "";
            try { localizacao = parametros.get("localizacao").toString(); }catch (Exception e){}
            // Splitting on single spaces leaves empty pieces. For example, "caneta  azul" gives
            // "caneta", "", "azul". The clause loops and definirParametrosBuscaAmpla skip the
            // empty pieces alike, so they number the words :nome1 and :nome2.
            String[] nomeProduto = parametros.get("nomeProduto").toString().split(" ");
            int buscaAmpla = 0;
            // A missing or non-numeric buscaAmpla counts as 0. A value other than 0 or 1 adds no
            // name filter and binds no name parameter.
            try { buscaAmpla = Integer.parseInt(parametros.get("buscaAmpla").toString()); }catch (Exception e){ }

            //count
            String sqlTotal = "SELECT count(*) AS total FROM Produtos p JOIN p.medidas medidas LEFT JOIN p.marcas marcas LEFT JOIN p.grupos grupos ";
            // The supplier link is inner-joined only when filtering by supplier. Without that
            // filter, products with no supplier rows would be dropped.
            if (!parametros.get("codigoFornecedor").equals(""))
                sqlTotal += "JOIN p.listaFornecedor f ";
            // p.codigo > 0 gives each optional clause a leading AND to attach to, and leaves out
            // codes of zero or below.
            sqlTotal += "WHERE p.codigo > 0 ";
            if (!parametros.get("codigoProduto").equals(""))
                sqlTotal += "AND p.codigo = :codigoProduto ";
            if (!parametros.get("codigoInterno").equals(""))
                sqlTotal += "AND p.codigoInterno = :codigoInterno ";
            if (!parametros.get("codigoBarras").equals(""))
                sqlTotal += "AND p.codigoBarras = :codigoBarras ";
            if (!parametros.get("nomeProduto").equals("")) {
                if(buscaAmpla == 0) {
                    // buscaAmpla 0 searches the whole typed text as one substring in description,
                    // PDV description, notes or location. Both sides are upper-cased.
                    sqlTotal += "AND (upper(p.descricao) LIKE upper(:nomeProduto) OR upper(p.descricaoPdv) LIKE upper(:nomeProduto) OR upper(p.anotacoes) LIKE upper(:nomeProduto) OR upper(p.localizacao) LIKE upper(:nomeProduto)) ";
                }else if(buscaAmpla == 1){
                    // buscaAmpla 1 ORs the words, so a product matches when any word appears in
                    // any of the four fields. Only the parameter is upper-cased here, not the
                    // column.
                    int i = 1;
                    sqlTotal += "AND (";
                    for(String n: nomeProduto){
                        if(!n.isEmpty()){
                            String nome = ":nome" + i;
                            if(i > 1)
                                sqlTotal += "OR ";
                            sqlTotal += "p.descricao LIKE upper(" + nome + ") OR p.descricaoPdv LIKE upper(" + nome + ") OR p.anotacoes LIKE upper(" + nome + ") OR p.localizacao LIKE upper(" + nome + ") ";
                            i++;
                        }
                    }
                    sqlTotal += ") ";
                }
            }
            if(!localizacao.equals(""))
                sqlTotal += "AND upper(p.localizacao) LIKE upper(:localizacao) ";
            if (!parametros.get("codigoFornecedor").equals(""))
                sqlTotal += "AND f.fornecedores.codigo = :codigoFornecedor ";
            if (!parametros.get("codigoGrupo").equals(""))
                sqlTotal += "AND p.grupos.codigo = :codigoGrupo ";
            if (!parametros.get("codigoMarca").equals(""))
                sqlTotal += "AND p.marcas.codigo = :codigoMarca ";
            // The count query must get exactly the parameters its text names. JPA rejects a query
            // that binds a name not in the text or leaves one unbound. Every setParameter below is
            // therefore guarded by the same test as its clause.
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            if (!parametros.get("codigoProduto").equals(""))
                queryTotal.setParameter("codigoProduto",Integer.parseInt(parametros.get("codigoProduto").toString()));
            if (!parametros.get("codigoInterno").equals(""))
                queryTotal.setParameter("codigoInterno",parametros.get("codigoInterno").toString());
            if (!parametros.get("codigoBarras").equals(""))
                queryTotal.setParameter("codigoBarras",parametros.get("codigoBarras").toString());
            if (!parametros.get("nomeProduto").equals("") && buscaAmpla == 0)
                queryTotal.setParameter("nomeProduto","%" + Biblioteca.removerAcentos(parametros.get("nomeProduto").toString()) + "%");
            if (!parametros.get("nomeProduto").equals("") && buscaAmpla == 1)
                definirParametrosBuscaAmpla(queryTotal, nomeProduto);
            if(!localizacao.equals(""))
                queryTotal.setParameter("localizacao","%" + Biblioteca.removerAcentos(localizacao) + "%");
            if (!parametros.get("codigoFornecedor").equals(""))
                queryTotal.setParameter("codigoFornecedor",Integer.parseInt(parametros.get("codigoFornecedor").toString()));
            if (!parametros.get("codigoGrupo").equals(""))
                queryTotal.setParameter("codigoGrupo",Integer.parseInt(parametros.get("codigoGrupo").toString()));
            if (!parametros.get("codigoMarca").equals(""))
                queryTotal.setParameter("codigoMarca",Integer.parseInt(parametros.get("codigoMarca").toString()));
            Long cnt = queryTotal.getSingleResult();
            // The long count is narrowed to int through its text form.
            int totalRegistros = Integer.parseInt(cnt.toString());

            //paginação
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            // calculaPaginacao gets the total, the 1-based page and the block size. Only element 0
            // of its result, the first row offset, is used below.
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros,pagina, linhasBloco);

            // A correlated subquery that returns the file of the photo flagged principal '1' for
            // the outer product p.
            String sqlImagem = "SELECT f.arquivo FROM ProdutosFoto f JOIN f.produtos pf WHERE f.principal = '1' AND pf.codigo = p.codigo";
            String sql = "";
            // Row columns by index: 0 codigo, 1 descricao, 2 codigoInterno, 3 unit abbreviation, 4
            // valorVenda, 5 estoqueAtual, 6 group, 7 brand, 8 ativo, 9 estoqueMinimo, 10
            // localizacao, 11 curvaAbc, 12 principal photo file. Callers read rows by these
            // positions.
            sql += "SELECT p.codigo, p.descricao, p.codigoInterno, medidas.abreviatura, p.valorVenda, p.estoqueAtual, grupos.descricao, marcas.descricao, p.ativo, p.estoqueMinimo, p.localizacao, p.curvaAbc, ("+sqlImagem+") FROM Produtos p JOIN p.medidas medidas LEFT JOIN p.marcas marcas LEFT JOIN p.grupos grupos ";
            // The filters repeat the count query's, so the page count and the rows agree. A filter
            // changed in one query must be changed in the other.
            if (!parametros.get("codigoFornecedor").equals(""))
                sql += "JOIN p.listaFornecedor f ";
            sql += "WHERE p.codigo > 0 ";
            if (!parametros.get("codigoProduto").equals(""))
                sql += "AND p.codigo = :codigoProduto ";
            if (!parametros.get("codigoInterno").equals(""))
                sql += "AND p.codigoInterno = :codigoInterno ";
            if (!parametros.get("codigoBarras").equals(""))
                sql += "AND p.codigoBarras = :codigoBarras ";
            if (!parametros.get("nomeProduto").equals("")) {
                if(buscaAmpla == 0) {
                    sql += "AND (upper(p.descricao) LIKE upper(:nomeProduto) OR upper(p.descricaoPdv) LIKE upper(:nomeProduto) OR upper(p.anotacoes) LIKE upper(:nomeProduto) OR upper(p.localizacao) LIKE upper(:nomeProduto)) ";
                }else if(buscaAmpla == 1){
                    int i = 1;
                    sql += "AND (";
                    for(String n: nomeProduto){
                        if(!n.isEmpty()){
                            String nome = ":nome" + i;
                            if(i > 1)
                                sql += "OR ";
                            sql += "p.descricao LIKE upper(" + nome + ") OR p.descricaoPdv LIKE upper(" + nome + ") OR p.anotacoes LIKE upper(" + nome + ") OR p.localizacao LIKE upper(" + nome + ") ";
                            i++;
                        }
                    }
                    sql += ") ";
                }
            }
            if(!localizacao.equals(""))
                sql += "AND upper(p.localizacao) LIKE upper(:localizacao) ";
            if (!parametros.get("codigoFornecedor").equals(""))
                sql += "AND f.fornecedores.codigo = :codigoFornecedor ";
            if (!parametros.get("codigoGrupo").equals(""))
                sql += "AND grupos.codigo = :codigoGrupo ";
            if (!parametros.get("codigoMarca").equals(""))
                sql += "AND marcas.codigo = :codigoMarca ";

            // Ordering by description keeps page boundaries stable between requests.
            sql += "ORDER BY p.descricao ASC";
            Query query = em.createQuery(sql);
            if (!parametros.get("codigoProduto").equals(""))
                query.setParameter("codigoProduto",Integer.parseInt(parametros.get("codigoProduto").toString()));
            if (!parametros.get("codigoInterno").equals(""))
                query.setParameter("codigoInterno",parametros.get("codigoInterno").toString());
            if (!parametros.get("codigoBarras").equals(""))
                query.setParameter("codigoBarras",parametros.get("codigoBarras").toString());
            if (!parametros.get("nomeProduto").equals("") && buscaAmpla == 0)
                query.setParameter("nomeProduto","%" + Biblioteca.removerAcentos(parametros.get("nomeProduto").toString()) + "%");
            if (!parametros.get("nomeProduto").equals("") && buscaAmpla == 1)
                definirParametrosBuscaAmpla(query, nomeProduto);
            if(!localizacao.equals(""))
                query.setParameter("localizacao","%" + Biblioteca.removerAcentos(localizacao) + "%");
            if (!parametros.get("codigoFornecedor").equals(""))
                query.setParameter("codigoFornecedor",Integer.parseInt(parametros.get("codigoFornecedor").toString()));
            if (!parametros.get("codigoGrupo").equals(""))
                query.setParameter("codigoGrupo",Integer.parseInt(parametros.get("codigoGrupo").toString()));
            if (!parametros.get("codigoMarca").equals(""))
                query.setParameter("codigoMarca",Integer.parseInt(parametros.get("codigoMarca").toString()));
            // acaoBotaoNavegacao 1 always loads the first block and ignores paginaAtual. Any other
            // value starts at the offset from calculaPaginacao. Both read TAMANHO_BLOCO rows.
            if(acaoBotaoNavegacao == 1){
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            }else{
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            retorno = query.getResultList();
            this.fechaConexao();
        } catch (Exception e) {
            // On error it returns null and shows a modal Swing dialog with no parent window.
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }

    /**
     * Returns the first row of carregarDadosVendaRapida for this code, or null when nothing
     * matches or the query fails. An empty list throws at get(0), and a null list throws too, and
     * both are caught.
     */
    public Object[] dadosProdutoVendaRapida(Integer codigo){
        try{
            Map parametros = new HashMap();
            parametros.put("codigoProduto", codigo);
            return (Object[]) this.carregarDadosVendaRapida(parametros).get(0);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Same lookup by barcode. Only active products can match.
     */
    public Object[] dadosProdutoVendaRapidaGtin(String gtin){
        try{
            Map parametros = new HashMap();
            parametros.put("codigoBarras", gtin);
            return (Object[]) this.carregarDadosVendaRapida(parametros).get(0);
        }catch (Exception e){
            return null;
        }
    }

    /**
     * Native SQL listing for quick sale, limited to active products. Every filter is optional, so
     * an empty map returns all active products. Columns 0 to 12 follow the same order as
     * carregarDados, and 13 and 14 are VALOR_ATACADO and QUANTIDADE_ATACADO.
     */
    public List<Object[]> carregarDadosVendaRapida(Map parametros){
        List<Object[]> retorno = null;
        Integer codigo = null;
        // A missing or non-numeric codigoProduto leaves codigo null and the code filter off. An
        // Integer stored in the map works through toString.
        try { codigo = Integer.parseInt(parametros.get("codigoProduto").toString()); }catch (Exception e){}
        String descricao = "";
        try { descricao = parametros.get("nomeProduto").toString(); }catch (Exception e){}
        String codigoBarras = "";
        try { codigoBarras = parametros.get("codigoBarras").toString(); }catch (Exception e){}
        try {
            this.abreConexao();

            /*lista de produtos*/
            String sqlImagem = "SELECT F.ARQUIVO FROM PRODUTOS_FOTO F JOIN PRODUTOS PF ON PF.CODIGO = F.PRODUTOS_CODIGO WHERE F.PRINCIPAL = '1' AND PF.CODIGO = P.CODIGO";
            String sql = "";
            sql += "SELECT P.CODIGO, P.DESCRICAO AS P_DESCRICAO, P.CODIGO_INTERNO, M.ABREVIATURA, P.VALOR_VENDA, P.ESTOQUE_ATUAL, G.DESCRICAO AS G_DESCRICAO, MA.DESCRICAO AS MA_DESCRICAO, P.ATIVO, P.ESTOQUE_MINIMO, P.LOCALIZACAO, P.CURVA_ABC, ("+sqlImagem+"), VALOR_ATACADO, QUANTIDADE_ATACADO FROM PRODUTOS P JOIN MEDIDAS M ON M.CODIGO = P.MEDIDAS_CODIGO LEFT JOIN MARCAS MA ON MA.CODIGO = P.MARCAS_CODIGO LEFT JOIN GRUPOS G ON G.CODIGO = P.GRUPOS_CODIGO WHERE P.CODIGO > 0 AND P.ATIVO = '1' ";
            if (codigo != null)
                sql += "AND P.CODIGO = :codigoProduto ";
            if (!codigoBarras.equals(""))
                sql += "AND P.CODIGO_BARRAS = :codigoBarras ";
            // Unlike carregarDados, this text search does not look at the location field.
            if (!descricao.equals(""))
                sql += "AND (upper(P.DESCRICAO) LIKE upper(:nomeProduto) OR upper(P.DESCRICAO_PDV) LIKE upper(:nomeProduto) OR upper(P.ANOTACOES) LIKE upper(:nomeProduto)) ";

            sql += "ORDER BY P.DESCRICAO ASC";
            Query query = em.createNativeQuery(sql);
            if (codigo != null)
                query.setParameter("codigoProduto",codigo);
            if (!codigoBarras.equals(""))
                query.setParameter("codigoBarras",codigoBarras);
            if (!descricao.equals(""))
                query.setParameter("nomeProduto","%" + Biblioteca.removerAcentos(descricao) + "%");
            retorno = query.getResultList();
            this.fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
        }
        return retorno;
    }

    /**
     * Catalog listing of active products. Each result is built by the Produtos constructor from
     * the twelve listed values, so it is a new object, not a managed entity, and fields outside
     * that list are whatever the constructor leaves. All eight filter keys, ncm included, must be
     * present and non-null.
     */
    public List<Produtos> carregarDadosCatalogo(Map parametros){
        List<Produtos> retorno = null;
        try {
            this.abreConexao();
            String sql = "";
            sql += "SELECT NEW modelo.Produtos(p.codigo, p.descricao, p.valorVenda, p.ativo, p.dataCadastro, p.tipoControleEstoque, p.indicadorEscalaRelevante, p.origemMercadoria, (SELECT arquivo FROM ProdutosFoto f WHERE f.produtos.codigo = p.codigo AND f.principal = '1'), g.descricao, p.catalogo, p.estoqueAtual) FROM Produtos p left join p.grupos g ";
            if (!parametros.get("codigoFornecedor").equals(""))
                sql += "left join p.listaFornecedor f ";
            sql += "WHERE p.codigo > '0' AND p.ativo = '1' ";
            if (!parametros.get("codigoProduto").equals(""))
                sql += "AND p.codigo = :codigoProduto ";
            if (!parametros.get("codigoInterno").equals(""))
                sql += "AND p.codigoInterno = :codigoInterno ";
            if (!parametros.get("codigoBarras").equals(""))
                sql += "AND p.codigoBarras = :codigoBarras ";
            if (!parametros.get("nomeProduto").equals(""))
                sql += "AND (upper(p.descricao) LIKE upper(:nomeProduto) OR upper(p.descricaoPdv) LIKE upper(:nomeProduto) OR upper(p.anotacoes) LIKE upper(:nomeProduto)) ";
            if (!parametros.get("codigoFornecedor").equals(""))
                sql += "AND f.fornecedores.codigo = :codigoFornecedor ";
            if (!parametros.get("codigoGrupo").equals(""))
                sql += "AND p.grupos.codigo = :codigoGrupo ";
            if (!parametros.get("codigoMarca").equals(""))
                sql += "AND p.marcas.codigo = :codigoMarca ";
            if (!parametros.get("ncm").equals(""))
                sql += "AND p.ncm = :ncm ";
            sql += "ORDER BY p.descricao ASC";
            TypedQuery<Produtos> query = em.createQuery(sql, Produtos.class);
            if (!parametros.get("codigoProduto").equals(""))
                query.setParameter("codigoProduto",Integer.parseInt(parametros.get("codigoProduto").toString()));
            if (!parametros.get("codigoInterno").equals(""))
                query.setParameter("codigoInterno",parametros.get("codigoInterno").toString());
            if (!parametros.get("codigoBarras").equals(""))
                query.setParameter("codigoBarras",parametros.get("codigoBarras").toString());
            if (!parametros.get("nomeProduto").equals(""))
                query.setParameter("nomeProduto","%" + Biblioteca.removerAcentos(parametros.get("nomeProduto").toString()) + "%");
            if (!parametros.get("codigoFornecedor").equals(""))
                query.setParameter("codigoFornecedor",Integer.parseInt(parametros.get("codigoFornecedor").toString()));
            if (!parametros.get("codigoGrupo").equals(""))
                query.setParameter("codigoGrupo",Integer.parseInt(parametros.get("codigoGrupo").toString()));
            if (!parametros.get("codigoMarca").equals(""))
                query.setParameter("codigoMarca",Integer.parseInt(parametros.get("codigoMarca").toString()));
            if (!parametros.get("ncm").equals(""))
                query.setParameter("ncm",parametros.get("ncm").toString());
            retorno = query.getResultList();
            this.fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
        }
        return retorno;
    }

    /**
     * Sets the catalog flag and also resets sincApp to '0', so the product comes back in the next
     * SincronizarApp batch. Returns the updated row count, or 0 on error.
     */
    public int atualizarPublicar(int codigo, int valor){
        int retorno = 0;
        try{
            this.abreConexao();
            String sql = "UPDATE Produtos SET catalogo = :catalogo, sincApp = '0' WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("catalogo", valor);
            retorno = query.executeUpdate();
            this.fechaConexao();
        }catch (Exception e){
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Returns managed Produtos with unit, brand and group fetch-joined for price adjustment.
     * Inactive products are included. The map needs the same eight keys as carregarDadosCatalogo.
     * On error it returns null and shows a dialog.
     */
    public List<Produtos> carregarDadosReajuste(Map parametros){
        this.abreConexao();
        List<Produtos> retorno;
        try {
            String sql = "FROM Produtos p left join fetch p.medidas left join fetch p.marcas left join fetch p.grupos ";
            if (!parametros.get("codigoFornecedor").equals(""))
                sql += "left join fetch p.listaFornecedor f ";
            sql += "WHERE p.codigo > 0 ";
            if (!parametros.get("codigoProduto").equals(""))
                sql += "AND p.codigo = :codigoProduto ";
            if (!parametros.get("codigoInterno").equals(""))
                sql += "AND p.codigoInterno = :codigoInterno ";
            if (!parametros.get("codigoBarras").equals(""))
                sql += "AND p.codigoBarras = :codigoBarras ";
            if (!parametros.get("nomeProduto").equals(""))
                sql += "AND (upper(p.descricao) LIKE upper(:nomeProduto) OR upper(p.descricaoPdv) LIKE upper(:nomeProduto) OR upper(p.anotacoes) LIKE upper(:nomeProduto)) ";
            if (!parametros.get("codigoFornecedor").equals(""))
                sql += "AND f.fornecedores.codigo = :codigoFornecedor ";
            if (!parametros.get("codigoGrupo").equals(""))
                sql += "AND p.grupos.codigo = :codigoGrupo ";
            if (!parametros.get("codigoMarca").equals(""))
                sql += "AND p.marcas.codigo = :codigoMarca ";
            if (!parametros.get("ncm").equals(""))
                sql += "AND p.ncm = :ncm ";

            sql += "ORDER BY p.descricao ASC";
            TypedQuery<Produtos> query = em.createQuery(sql, Produtos.class);
            if (!parametros.get("codigoProduto").equals(""))
                query.setParameter("codigoProduto",Integer.parseInt(parametros.get("codigoProduto").toString()));
            if (!parametros.get("codigoInterno").equals(""))
                query.setParameter("codigoInterno",parametros.get("codigoInterno").toString());
            if (!parametros.get("codigoBarras").equals(""))
                query.setParameter("codigoBarras",parametros.get("codigoBarras").toString());
            if (!parametros.get("nomeProduto").equals(""))
                query.setParameter("nomeProduto","%" + Biblioteca.removerAcentos(parametros.get("nomeProduto").toString()) + "%");
            if (!parametros.get("codigoFornecedor").equals(""))
                query.setParameter("codigoFornecedor",Integer.parseInt(parametros.get("codigoFornecedor").toString()));
            if (!parametros.get("codigoGrupo").equals(""))
                query.setParameter("codigoGrupo",Integer.parseInt(parametros.get("codigoGrupo").toString()));
            if (!parametros.get("codigoMarca").equals(""))
                query.setParameter("codigoMarca",Integer.parseInt(parametros.get("codigoMarca").toString()));
            if (!parametros.get("ncm").equals(""))
                query.setParameter("ncm",parametros.get("ncm").toString());
            retorno = query.getResultList();
            this.fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }

    /**
     * Products whose unit has podeFracionar 'S', ordered by code. The WHERE on the unit alias
     * leaves out products with no unit, even though the join is a left join.
     */
    public List<Produtos> carregarDadosExportarBalanca(){
        this.abreConexao();
        List<Produtos> retorno;
        try {
            String sql = "FROM Produtos p left join fetch p.medidas m left join fetch p.marcas left join fetch p.grupos ";
            sql += "WHERE ";
            sql += "m.podeFracionar = 'S' ";

            sql += "ORDER BY p.codigo ASC";
            TypedQuery<Produtos> query = em.createQuery(sql, Produtos.class);

            retorno = query.getResultList();
            this.fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }

    /**
     * Assigns a tax group and ICMS header pair to products that have an NCM. The ST pair goes to
     * products tied to a CEST, and the normal pair to the rest. With verificarTodos false, only
     * products missing both are read. Either way, a product is changed only when at least one of
     * the two is null.
     */
    public boolean localizarTributacaoProdutos(TributGrupoTributario grupoTributario, TributIcmsCustomCab icmsCustom, TributGrupoTributario grupoTributarioSt, TributIcmsCustomCab icmsCustomSt, boolean verificarTodos){
        boolean retorno = true;
        try{
            this.abreConexao();
            String sql = "FROM Produtos WHERE ncm IS NOT NULL ";
            if(!verificarTodos)
                sql += "AND (grupoTributario.codigo IS NULL AND icmsCustomCab.codigo IS NULL) ";
            sql += "ORDER BY codigo ASC";
            Query query = em.createQuery(sql);
            List<Produtos> listaProdutos = query.getResultList();
            // One CestControle serves every lookup in the loop.
            CestControle cestControle = new CestControle();
            for(Produtos p: listaProdutos){
                String ncm = p.getNcm();
                String cestCodigo = p.getCest();
                // An NCM counts as valid only at exactly 8 characters. Anything else is cleared to
                // null and saved in the else branch.
                if(ncm != null && !ncm.equals("") && ncm.length() == 8){
                    if(p.getGrupoTributario() == null || p.getIcmsCustomCab() == null) {
                        // Candidate keys go from longest to shortest. Example: "12345678" gives
                        // 12345678, 1234567, 123456, 12345 and 1234, so the most specific CEST
                        // entry wins.
                        String ncm1 = ncm.substring(0, 7);
                        String ncm2 = ncm.substring(0, 6);
                        String ncm3 = ncm.substring(0, 5);
                        String ncm4 = ncm.substring(0, 4);
                        List<String> listaNcm = new ArrayList<>();
                        listaNcm.add(ncm);
                        listaNcm.add(ncm1);
                        listaNcm.add(ncm2);
                        listaNcm.add(ncm3);
                        listaNcm.add(ncm4);

                        Cest cest = null;
                        // A product with no CEST is matched by NCM prefix, stopping at the first
                        // hit. A product with a CEST is looked up by that code alone.
                        if (cestCodigo == null || cestCodigo.equals("")) {
                            for (String n : listaNcm) {
                                cest = cestControle.dadosCestNcmCodigo(n);
                                if (cest != null)
                                    break;
                            }
                        } else {
                            cest = cestControle.dadosCestCodigo(cestCodigo);
                        }

                        // When a CEST is found, the product gets the ST pair and the CEST code
                        // from the table.
                        if (cest != null) {
                            p.setGrupoTributario((grupoTributarioSt != null) ? grupoTributarioSt : null);
                            p.setIcmsCustomCab((icmsCustomSt != null) ? icmsCustomSt : null);
                            p.setCest(cest.getCest());
                        } else {
                            // When the product's own CEST has 7 characters but is not in the
                            // table, the ST pair is still used. Otherwise the normal pair is
                            // applied.
                            if (cestCodigo != null && !cestCodigo.equals("") && cestCodigo.length() == 7) {
                                p.setGrupoTributario((grupoTributarioSt != null) ? grupoTributarioSt : null);
                                p.setIcmsCustomCab((icmsCustomSt != null) ? icmsCustomSt : null);
                            } else {
                                p.setGrupoTributario((grupoTributario != null) ? grupoTributario : null);
                                p.setIcmsCustomCab((icmsCustom != null) ? icmsCustom : null);
                            }
                        }

                        // Saved through Editar on a controller of its own, which opens and closes
                        // its connection while this one stays open for the loop.
                        new ProdutosControle().Editar(p);
                    }
                }else{
                    // The product is saved through a separate controller. Its Editar result is
                    // ignored, so one failed save does not change retorno.
                    p.setNcm(null);
                    new ProdutosControle().Editar(p);
                }
            }
            // retorno turns false only when the outer query or the loop itself throws.
            this.fechaConexao();
        }catch (Exception e) {
            e.printStackTrace();
            retorno = false;
        }
        return retorno;
    }

    /**
     * Deletes a product after removing its lots one by one. Returns 1 on success and 0 otherwise.
     * An unknown code gives a null product that throws, so the result is 0, and no stack trace is
     * printed.
     */
    public int Excluir(int produtoCodigo) {
        int linhasAfetadas;
        try {
            this.abreConexao();
            Produtos produto = em.find(Produtos.class, produtoCodigo);
            if(produto.getListaLote().size() > 0){
                for(ProdutosLote lote: produto.getListaLote())
                    em.remove(lote);
            }
            // The lots are removed before the product in the same persistence context, so the
            // product's delete is not blocked by its lots.
            em.remove(produto);
            em.flush();
            this.fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
        }
        return linhasAfetadas;
    }

    /**
     * getReference does not read the row. An unknown code fails at remove or flush and returns 0.
     */
    public int ExcluirLote(int loteCodigo) {
        int linhasAfetadas;
        try {
            this.abreConexao();
            em.remove(em.getReference(ProdutosLote.class, loteCodigo));
            em.flush();
            this.fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
        }
        return linhasAfetadas;
    }

    /**
     * find returns null for an unknown code, and that null is returned after the connection
     * closes. Any exception returns null without fechaConexao.
     */
    public Produtos dadosProduto(int produtoCodigo){
        try {
            this.abreConexao();
            Produtos produto = em.find(Produtos.class,  produtoCodigo);
            if(produto != null) {
                // A null pesavel becomes 0 on the returned object. It reaches the database only if
                // the caller saves it.
                if(produto.getPesavel() == null)
                    produto.setPesavel(0);
                // Calling size() makes the provider load these three collections now, so callers
                // can read them after fechaConexao.
                produto.getListaLote().size();
                produto.getListaFcp().size();
                produto.getListaFornecedor().size();
            }
            this.fechaConexao();
            return produto;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns every product whose description contains the accent-stripped, upper-cased text. Only
     * the parameter is upper-cased. Blank text returns null without opening a connection. A null
     * descricao throws and is caught as null.
     */
    public List<Produtos> consultaPorNome(String descricao){
        try{
            if(!descricao.toString().trim().isEmpty()){
                this.abreConexao();
                String sql = "FROM Produtos WHERE descricao LIKE upper(:descricao)";
                Query query = em.createQuery(sql);
                query.setParameter("descricao",  "%" + Biblioteca.removerAcentos(descricao) + "%");
                List<Produtos> produto = query.getResultList();
                this.fechaConexao();
                return produto;
            }
            return null;
        }catch (Exception e){
            return null;
        }finally {
            // fechar runs on every path, including after a successful fechaConexao and on the
            // blank-text return.
            this.fechar();
        }
    }

    /**
     * Returns the lowest-codigo product whose description matches, with its three collections
     * loaded. No match makes get(0) throw, which ends as null. Unlike the code and GTIN lookups,
     * this one does not default pesavel.
     */
    public Produtos dadosProdutoNome(String descricao){
        try{
            if(!descricao.toString().trim().isEmpty()){
                this.abreConexao();
                String sql = "FROM Produtos WHERE descricao LIKE upper(:descricao) ORDER BY codigo ASC";
                Query query = em.createQuery(sql);
                query.setParameter("descricao",  "%" + Biblioteca.removerAcentos(descricao) + "%");
                List<Produtos> listaProduto = query.getResultList();
                Produtos produto = listaProduto.get(0);
                produto.getListaLote().size();
                produto.getListaFcp().size();
                produto.getListaFornecedor().size();
                this.fechaConexao();
                return produto;
            }
            return null;
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Exact barcode match, with the lowest codigo winning when several products share it. An empty
     * result throws at get(0) and ends as null through the catch.
     */
    public Produtos dadosProdutoGtin(String gtin){
        try{
            if(!gtin.toString().trim().isEmpty()){
                this.abreConexao();
                String sql = "FROM Produtos p WHERE p.codigoBarras = :codigoBarras ORDER BY codigo ASC";
                Query query = em.createQuery(sql);
                query.setParameter("codigoBarras",  gtin);
                List<Produtos> listaProdutos = query.getResultList();
                Produtos produto = listaProdutos.get(0);
                if(produto != null) {
                    if(produto.getPesavel() == null)
                        produto.setPesavel(0);
                    produto.getListaFcp().size();
                    produto.getListaLote().size();
                    produto.getListaFornecedor().size();
                }
                this.fechaConexao();
                return produto;
            }
            return null;
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Looks for another product that already uses this barcode. A codigo above 0, such as the
     * product being edited, is excluded, while 0 means a new product and checks all products.
     * Example: editing product 10 with a barcode that product 25 also has returns product 25. A
     * null result means no clash, a blank barcode or an error.
     */
    public Produtos dadosGtinDuplicado(String gtin,  int codigo){
        try{
            if(!gtin.toString().trim().isEmpty()){
                this.abreConexao();
                String sql = "FROM Produtos p WHERE p.codigoBarras = :codigoBarras ";
                // Without ORDER BY, the product returned when several share the barcode is not
                // fixed.
                if(codigo > 0)
                    sql += " AND p.codigo <> :codigo";
                Query query = em.createQuery(sql);
                query.setParameter("codigoBarras",  gtin);
                if(codigo > 0)
                    query.setParameter("codigo",  codigo);
                List<Produtos> listaProdutos = query.getResultList();
                Produtos produto = listaProdutos.get(0);
                if(produto != null) {
                    if(produto.getPesavel() == null)
                        produto.setPesavel(0);
                    produto.getListaFcp().size();
                    produto.getListaLote().size();
                    produto.getListaFornecedor().size();
                }
                this.fechaConexao();
                return produto;
            }
            return null;
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Returns the supplier link for this supplier and product whose codigoFornecedor equals
     * codigoInterno, the first one if there are several. A null codigoInterno throws and returns
     * null after printing the trace.
     */
    public ProdutosFornecedor dadosFornecedorProdutoGtin(int fornecedorCodigo,  int produtoCodigo, String codigoInterno){
        ProdutosFornecedor fornecedor;
        try{
            if(String.valueOf(fornecedorCodigo).equals("") || String.valueOf(produtoCodigo).equals("") || codigoInterno.equals("")){
                return null;
            }else{
                this.abreConexao();
                String sql = "FROM ProdutosFornecedor f WHERE f.fornecedores.codigo = :fornecedorCodigo AND f.produtos.codigo = :produtoCodigo AND f.codigoFornecedor = :codigoInterno";
                Query query = em.createQuery(sql);
                query.setParameter("fornecedorCodigo",  fornecedorCodigo);
                query.setParameter("produtoCodigo",  produtoCodigo);
                query.setParameter("codigoInterno",  codigoInterno);
                List<ProdutosFornecedor> listaFornecedores = query.getResultList();
                fornecedor = listaFornecedores.get(0);
                this.fechaConexao();
                return fornecedor;
            }
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Same lookup without the product. Any product's link for this supplier code can match, and
     * with no ORDER BY the first returned is not fixed.
     */
    public ProdutosFornecedor dadosFornecedorProduto(int fornecedorCodigo,  String codigoInterno){
        ProdutosFornecedor fornecedor;
        try{
            if(String.valueOf(fornecedorCodigo).equals("") || codigoInterno.equals("")){
                return null;
            }else{
                this.abreConexao();
                String sql = "FROM ProdutosFornecedor f WHERE f.fornecedores.codigo = :fornecedorCodigo AND f.codigoFornecedor = :codigoInterno";
                Query query = em.createQuery(sql);
                query.setParameter("fornecedorCodigo",  fornecedorCodigo);
                query.setParameter("codigoInterno",  codigoInterno);
                List<ProdutosFornecedor> listaFornecedores = query.getResultList();
                fornecedor = listaFornecedores.get(0);
                this.fechaConexao();
                return fornecedor;
            }
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Matches on the product's own codigoInterno and its direct fornecedores relation, not on the
     * supplier link table. A null or empty code returns null without a query.
     */
    public Produtos dadosProdutoCodigoInternoAntigo(String codigoInterno, int fornecedorCodigo){
        try{
            if(codigoInterno == null || codigoInterno.equals("") || String.valueOf(fornecedorCodigo).equals("")){
                return null;
            }else{
                this.abreConexao();
                String sql = "FROM Produtos p WHERE p.codigoInterno = :codigoInterno AND p.fornecedores.codigo = :fornecedorCodigo";
                Query query = em.createQuery(sql);
                query.setParameter("codigoInterno",  codigoInterno);
                query.setParameter("fornecedorCodigo",  fornecedorCodigo);
                List<Produtos> listaProdutos = query.getResultList();
                Produtos produto = listaProdutos.get(0);
                if(produto != null) {
                    if(produto.getPesavel() == null)
                        produto.setPesavel(0);
                    produto.getListaFcp().size();
                    produto.getListaLote().size();
                    produto.getListaFornecedor().size();
                }
                this.fechaConexao();
                return produto;
            }
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Finds the product through its supplier links, where a link's codigoFornecedor equals
     * codigoInterno for the given supplier. The WHERE on the fetched alias drops products with no
     * matching link. A null codigoInterno throws and ends as null.
     */
    public Produtos dadosProdutoCodigoInterno(String codigoInterno, int fornecedorCodigo){
        try{
            if(!codigoInterno.toString().equals("")){
                this.abreConexao();
                String sql = "";
                sql += "FROM Produtos p LEFT JOIN FETCH p.listaFornecedor f WHERE f.codigoFornecedor = :codigoInterno AND f.fornecedores.codigo = :fornecedorCodigo";
                Query query = em.createQuery(sql);
                query.setParameter("codigoInterno",  codigoInterno);
                query.setParameter("fornecedorCodigo",  fornecedorCodigo);
                List<Produtos> listaProdutos = query.getResultList();
                Produtos produto = listaProdutos.get(0);
                if(produto != null) {
                    if(produto.getPesavel() == null)
                        produto.setPesavel(0);
                    produto.getListaFcp().size();
                    produto.getListaLote().size();
                    produto.getListaFornecedor().size();
                }
                this.fechaConexao();
                return produto;
            }
            return null;
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Returns the lowest-codigo link between this product and supplier, or null when none exists
     * or on error.
     */
    public ProdutosFornecedor dadosProdutoFornecedorCodigoProduto(int codigoProduto, int fornecedorCodigo){
        try{
            this.abreConexao();
            String sql = "";
            sql = "FROM ProdutosFornecedor p WHERE p.produtos.codigo = :codigoProduto AND p.fornecedores.codigo = :fornecedorCodigo ORDER BY p.codigo ASC";
            Query query = em.createQuery(sql);
            query.setParameter("codigoProduto",  codigoProduto);
            query.setParameter("fornecedorCodigo",  fornecedorCodigo);
            List<ProdutosFornecedor> listaProdutoFornecedor = query.getResultList();
            ProdutosFornecedor produtosFornecedor = listaProdutoFornecedor.get(0);
            this.fechaConexao();
            return produtosFornecedor;
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * getSingleResult throws when no lot or more than one lot has this number for the product, and
     * both cases return null.
     */
    public ProdutosLote dadosProdutoLoteNumero(int produtoCodigo, String numeroLote){
        ProdutosLote lote;
        try{
            if(!numeroLote.toString().trim().isEmpty()){
                this.abreConexao();
                String sql = "FROM ProdutosLote pl WHERE pl.produtos.codigo = :produtoCodigo AND pl.numeroLote = :numeroLote";
                Query query = em.createQuery(sql);
                query.setParameter("produtoCodigo",  produtoCodigo);
                query.setParameter("numeroLote",  numeroLote);
                lote = (ProdutosLote) query.getSingleResult();
                this.fechaConexao();
                return lote;
            }
            return null;
        }catch (Exception e){
            return null;
        }finally {
            this.fechar();
        }
    }

    /**
     * Stamps the current time as the last purchase date. An unknown code gives a null product that
     * throws, which returns false.
     */
    public boolean AtualizarDataUltimaCompra(int produtoCodigo){
        try {
            this.abreConexao();
            Produtos produto = em.find(Produtos.class, produtoCodigo);
            produto.setDataUltimaCompra(new Date());
            em.merge(produto);
            em.flush();
            this.fechaConexao();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same as the purchase stamp, for the last sale date.
     */
    public boolean AtualizarDataUltimaVenda(int produtoCodigo){
        try{
            this.abreConexao();
            Produtos produto = em.find(Produtos.class, produtoCodigo);
            produto.setDataUltimaVenda(new Date());
            em.merge(produto);
            em.flush();
            this.fechaConexao();
            return true;
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Bulk update that changes only the product's sale unit to unidadeVenda. Returns the row
     * count, or 0 on error.
     */
    public int atualizarDadosProdutoPelaCompra(int codigo, int unidadeVenda, int unidadeCompra){
        int retorno = 0;
        try{
            this.abreConexao();
            String sql = "";
            sql = "UPDATE Produtos SET medidas.codigo = :unidadeVenda WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("unidadeVenda", unidadeVenda);
            query.setParameter("codigo", codigo);
            retorno = query.executeUpdate();
            this.fechaConexao();
        }catch (Exception e){
            e.printStackTrace();
        }
        return retorno;
    }

    /**
     * Sets the entry unit on every link row of this product and supplier, so the count can exceed
     * 1. Errors are swallowed without a trace and give 0.
     */
    public int atualizarDadosProdutoFornecedorPelaCompra(int produtosCodigo, int fornecedoresCodigo, int unidadeCompra){
        int retorno = 0;
        try{
            this.abreConexao();
            String sql = "";
            sql = "UPDATE ProdutosFornecedor SET medidasEntrada.codigo = :unidadeCompra WHERE produtos.codigo = :produtosCodigo AND fornecedores.codigo = :fornecedoresCodigo";
            Query query = em.createQuery(sql);
            query.setParameter("unidadeCompra", unidadeCompra);
            query.setParameter("produtosCodigo", produtosCodigo);
            query.setParameter("fornecedoresCodigo", fornecedoresCodigo);
            retorno = query.executeUpdate();
            this.fechaConexao();
        }catch (Exception e){}
        return retorno;
    }

    /**
     * Adds (tipo "E") or takes away (tipo "S") a quantity from the product's stock and records the
     * movement with the balance after it. Returns false when the product is not found or on error.
     */
    public boolean ajustarEstoque(int produtoCodigo, BigDecimal quantidade, String tipo){
        // Any tipo other than "S" adds. A null tipo throws and returns false, and so does an
        // unknown code, through a null product.
        try {
            this.abreConexao();
            Produtos produto = em.find(Produtos.class, produtoCodigo);
            // A null stock counts as zero, and nothing stops the result going negative. Example: a
            // stock of 2 and an "S" of 5 gives -3.
            BigDecimal saldo = produto.getEstoqueAtual() != null ? produto.getEstoqueAtual() : BigDecimal.ZERO;
            saldo = tipo.equals("S") ? saldo.subtract(quantidade) : saldo.add(quantidade);
            // The product is managed, so the new stock is written at flush without a merge.
            produto.setEstoqueAtual(saldo);
            ProdutosMovimentacao movimento = new ProdutosMovimentacao();
            movimento.setDataCadastro(new Date());
            movimento.setTipo(tipo);
            movimento.setQuantidade(quantidade);
            // The movement records the product's current cost as the unit value.
            movimento.setValorUnitario(produto.getValorCusto());
            movimento.setSaldoAtual(saldo);
            movimento.setProdutos(produto);
            em.persist(movimento);
            em.flush();
            this.fechaConexao();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            // Unlike most methods here, the failure path calls fechar before returning false.
            this.fechar();
            return false;
        }
    }

    /**
     * Copies a product into a new record. The source is loaded by a separate controller with its
     * collections already read. Every copied property, descricao and codigoBarras included, stays
     * as in the source. An unknown source code makes the copy fail and returns false.
     */
    public boolean Clonar(int codigo){
        try {
            this.abreConexao();
            Produtos produto = new ProdutosControle().dadosProduto(codigo);
            Produtos clone = new Produtos();
            // BeanUtils takes the destination first and the source second.
            BeanUtils.copyProperties(clone, produto);
            // A null codigo makes persist insert the clone as a new product instead of touching
            // the source.
            clone.setCodigo(null);
            clone.setDataCadastro(new Date());
            clone.setDataAtualizacao(new Date());
            clone.setDataUltimaCompra(null);
            clone.setDataUltimaVenda(null);
            // Copied properties would still point at the source's child collections, so the clone
            // starts with empty lists and no lots, FCP rows, suppliers or photos.
            clone.setListaFornecedor(new ArrayList<>());
            clone.setListaFcp(new ArrayList<>());
            clone.setListaLote(new ArrayList<>());
            clone.setListaFoto(new ArrayList<>());
            em.persist(clone);
            em.flush();
            this.fechaConexao();
            return true;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Merges pDuplicado into pCorreto by pointing every child row of the duplicate at the correct
     * product through bulk updates, then deleting the duplicate. Both products must have non-null
     * codes.
     */
    public boolean unificarCadastro(Produtos pCorreto, Produtos pDuplicado){
        try {
            this.abreConexao();

            em.createQuery("UPDATE NfeDetalheVO SET produtos.codigo = '" + pCorreto.getCodigo() + "' WHERE produtos.codigo = '" + pDuplicado.getCodigo() + "'").executeUpdate();
            em.createQuery("UPDATE ProdutosEfd0205 SET produtos.codigo = '" + pCorreto.getCodigo() + "' WHERE produtos.codigo = '" + pDuplicado.getCodigo() + "'").executeUpdate();
            em.createQuery("UPDATE ProdutosFcp SET produtos.codigo = '" + pCorreto.getCodigo() + "' WHERE produtos.codigo = '" + pDuplicado.getCodigo() + "'").executeUpdate();
            em.createQuery("UPDATE ProdutosFornecedor SET produtos.codigo = '" + pCorreto.getCodigo() + "' WHERE produtos.codigo = '" + pDuplicado.getCodigo() + "'").executeUpdate();
            // The duplicate's photos lose the principal flag before they move, so the correct
            // product keeps its own main photo. This must run before the next update, because once
            // the photos are moved no rows match the duplicate code.
            em.createQuery("UPDATE ProdutosFoto SET principal = '0' WHERE produtos.codigo = '" + pDuplicado.getCodigo() + "'").executeUpdate();
            em.createQuery("UPDATE ProdutosFoto SET produtos.codigo = '" + pCorreto.getCodigo() + "' WHERE produtos.codigo = '" + pDuplicado.getCodigo() + "'").executeUpdate();
            em.createQuery("UPDATE ProdutosLote SET produtos.codigo = '" + pCorreto.getCodigo() + "' WHERE produtos.codigo = '" + pDuplicado.getCodigo() + "'").executeUpdate();
            em.createQuery("UPDATE ProdutosMovimentacao SET produtos.codigo = :correto WHERE produtos.codigo = :duplicado").setParameter("correto", pCorreto.getCodigo()).setParameter("duplicado", pDuplicado.getCodigo()).executeUpdate();
            // Removal comes last, after no child row points at the duplicate any longer.
            em.remove(em.getReference(Produtos.class, pDuplicado.getCodigo()));

            em.flush();
            this.fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Binds :nome1, :nome2 and so on, skipping empty words and counting from 1 exactly as the
     * clause loops in carregarDados do. Example: "caneta  azul" binds nome1 to "%caneta%" and
     * nome2 to "%azul%".
     */
    private void definirParametrosBuscaAmpla(Query query, String[] nomeProduto) {
        int i = 1;
        for (String n : nomeProduto) {
            if (!n.isEmpty()) {
                query.setParameter("nome" + i, "%" + Biblioteca.removerAcentos(n) + "%");
                i++;
            }
        }
    }

    /**
     * Queues lots for deletion by the next Editar on this same instance.
     */
    public void setListaLoteExcluir(List<ProdutosLote> listaLoteExcluir) {
        this.listaLoteExcluir = listaLoteExcluir;
    }
}
