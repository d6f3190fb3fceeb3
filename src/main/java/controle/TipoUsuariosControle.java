/*
 * Persists, loads, deletes and lists TipoUsuarios records through the inherited em, with each
 * operation between abreConexao and fechaConexao. Salvar sends a record to Inserir or Editar,
 * which report failure as false instead of throwing. tipoUsuarioCombo builds a picker list headed
 * by a blank entry. carregarDados runs a filtered count query and then a paged data query, both
 * built from the same parameter map.
 */
package controle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.TipoUsuarios;

import util.Biblioteca;
import util.Config;

public class TipoUsuariosControle extends ControleGenerico {

    /**
     * A null codigo means the record was never stored, so it goes to persist; any other value goes
     * to merge. This catch only sees failures outside those calls, such as a null vo, because both
     * catch their own exceptions.
     */
    public boolean Salvar(TipoUsuarios vo) {
        try {
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public boolean Inserir(TipoUsuarios vo) {
        try {
            abreConexao();
            em.persist(vo);
            // flush sends the insert to the database inside the try, so errors such as constraint
            // violations are raised here and turned into false.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(TipoUsuarios vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    /**
     * The first element is an unsaved TipoUsuarios(0, "") placeholder, followed by copies of the
     * stored rows in ascending codigo order; an empty table still yields that one blank entry.
     */
    public List<TipoUsuarios> tipoUsuarioCombo() {
        abreConexao();
        String sql = "FROM TipoUsuarios tu ORDER BY tu.codigo ASC";
        Query query = em.createQuery(sql);

        // Fazer o preenchimento do combo
        List<TipoUsuarios> listaDados = new ArrayList<TipoUsuarios>();
        // Primeira operacao
        listaDados.add(new TipoUsuarios(0, ""));

        // Realiza a consulta
        List<TipoUsuarios> lista = query.getResultList();
        // Verificar se vai precisar de um relacionamento
        for (TipoUsuarios dados : lista) {
            listaDados.add(new TipoUsuarios(dados.getCodigo(), dados.getDescricao()));
        }

        // Fecha Banco
        fechaConexao();

        // Retorno da lista de dados
        return listaDados;
    }

    public TipoUsuarios dadosTipoUsuario(int codigo) {
        abreConexao();
        TipoUsuarios vo = em.find(TipoUsuarios.class, codigo);
        // Calling size touches the menu collection while the connection is still open, so it can
        // be read after fechaConexao; em.find returns null for an unknown codigo, and this line
        // then throws NullPointerException.
        vo.getListaMenuTipoUsuarios().size();

        fechaConexao();
        return vo;
    }

    /**
     * Returns 1 when the row was found, removed and flushed, and 0 on any exception; for an
     * unknown codigo em.find gives null and em.remove rejects it.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;

        try {
            abreConexao();
            TipoUsuarios vo = em.find(TipoUsuarios.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }

        return linhasAfetadas;
    }

    /**
     * parametros must hold paginaAtual, acaoBotaoNavegacao, codigo and descricao; codigo and
     * descricao filter only when they are not the empty string, and codigo must then parse as an
     * int.
     */
    public List<TipoUsuarios> carregarDados(Map parametros) {
        abreConexao();
        List<TipoUsuarios> retorno = null;

        int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
        int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

        // Comando para paginacao ou VOLTAR
        String sqlTotal = "SELECT count(*) AS total FROM TipoUsuarios tu WHERE tu.codigo > 0 ";
        // The count query, the data query and both setParameter blocks repeat the same tests; a
        // condition added without its binding, or a binding whose name the query lacks, makes the
        // query fail.
        if (!parametros.get("codigo").equals("")) {
            sqlTotal += "AND tu.codigo = :codigo ";
        }
        if (!parametros.get("descricao").equals("")) {
            sqlTotal += "AND upper(tu.descricao) LIKE upper(:descricao) ";
        }

        TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
        if (!parametros.get("codigo").equals("")) {
            queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("descricao").equals("")) {
            // Accents are stripped from the typed text, and both sides are upper-cased for a
            // contains match: "admin" matches a stored "ADMINISTRADOR".
            queryTotal.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
        }

        Long cnt = queryTotal.getSingleResult();
        int totalRegistros = Integer.parseInt(cnt.toString());
        // Page 0 is treated as page 1 before the offset is computed.
        int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
        int linhasBloco = Config.TAMANHO_BLOCO;

        int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

        String sql = "FROM TipoUsuarios tu WHERE tu.codigo > 0 ";
        if (!parametros.get("codigo").equals("")) {
            sql += "AND tu.codigo = :codigo ";

        }
        if (!parametros.get("descricao").equals("")) {
            sql += "AND upper(tu.descricao) LIKE upper(:descricao) ";
        }

        sql += "ORDER BY tu.codigo DESC";

        TypedQuery<TipoUsuarios> query = em.createQuery(sql, TipoUsuarios.class);

        if (!parametros.get("codigo").equals("")) {
            query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("descricao").equals("")) {
            query.setParameter("descricao", "%" + Biblioteca.removerAcentos(parametros.get("descricao").toString()) + "%");
        }

        // Paginacao
        if (acaoBotaoNavegacao == 1) {
            // acaoBotaoNavegacao 1 always returns the first block: with paginaAtual 3 it still
            // starts at offset 0 and takes Config.TAMANHO_BLOCO rows. Any other value starts at
            // linhas[0].
            query.setFirstResult(0);
            query.setMaxResults(linhasBloco);
        } else {
            query.setFirstResult(linhas[0]);
            query.setMaxResults(linhasBloco);
        }

        retorno = query.getResultList();

        // Fechar conexao
        fechaConexao();

        return retorno;
    }
}
